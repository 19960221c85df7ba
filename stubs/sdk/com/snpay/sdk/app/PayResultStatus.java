/* Stand-in for the Suning pay SDK's PayResultStatus (outside code, not served by a registry): the result status texts. */
package com.snpay.sdk.app;

public enum PayResultStatus {
    REQ_SUCCESS_CODE("success"), REQ_CANCEL_CODE("cancel");

    private final String text;

    PayResultStatus(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
