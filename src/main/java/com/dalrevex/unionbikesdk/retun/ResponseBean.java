/*
 * Response envelope holding a numeric return code, a message, a data payload kept as raw text, a
 * timestamp and a signature.
 */
package com.dalrevex.unionbikesdk.retun;

public class ResponseBean {

    /**
     * With no explicit constructor, retcode reads 0 and the strings read null until their setters
     * run, so an unset code cannot be told apart from a real 0.
     */
    private int retcode;
    private String retmsg;
    private String data;
    private String timestamp;
    private String sign;

    public int getRetcode() {
        return retcode;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    public String getRetmsg() {
        return retmsg;
    }

    public void setRetmsg(String retmsg) {
        this.retmsg = retmsg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
