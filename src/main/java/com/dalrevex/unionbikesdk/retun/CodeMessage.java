/*
 * Mutable code and message pair; the no-argument constructor leaves both fields null, so they must
 * be filled through the setters before they are read.
 */
package com.dalrevex.unionbikesdk.retun;

public class CodeMessage {
    private String code;
    private String msg;

    public CodeMessage() {
    }

    public CodeMessage(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
