/* Stand-in for the Suning pay SDK's result class com.snpay.sdk.a.a (outside code, not served by a registry): a status text and a result message. */
package com.snpay.sdk.a;

public class a {
    private final String resultStatus;
    private final String result;

    public a(String resultStatus, String result) {
        this.resultStatus = resultStatus;
        this.result = result;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
