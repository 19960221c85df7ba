/*
 * Immutable result pairing a return code with its message; both values come only from the
 * constructor, since the class has no setters.
 */
package com.dalrevex.unionbikesdk.retun;

public class BorrowBikeInfo {
    private String returnCode;//返回码
    private String returnMsg;//返回消息

    public BorrowBikeInfo(String returnCode, String returnMsg) {
        this.returnCode = returnCode;
        this.returnMsg = returnMsg;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }
}
