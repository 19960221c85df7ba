/*
 * Immutable return result holding a code and message, plus an optional third text value, fbca.
 */
package com.dalrevex.unionbikesdk.retun;

public class ReturnBikeInfo {
    private String returnCode;//返回码
    private String returnMsg;//返回消息
    private String fbca;

    public ReturnBikeInfo(String returnCode, String returnMsg) {
        this.returnCode = returnCode;
        this.returnMsg = returnMsg;
    }

    /**
     * Only this constructor sets fbca; the two-argument form leaves it null, so getFbca callers
     * should expect null.
     */
    public ReturnBikeInfo(String returnCode, String returnMsg, String fbca) {
        this.returnCode = returnCode;
        this.returnMsg = returnMsg;
        this.fbca = fbca;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public String getFbca() {
        return fbca;
    }
}
