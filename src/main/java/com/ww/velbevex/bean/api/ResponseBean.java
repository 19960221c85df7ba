package com.ww.velbevex.bean.api;

/**
 * The envelope of every answer: {"code","msg","status","data"}; data is kept as JSON text.
 */
public class ResponseBean {
    private String code;
    private String msg;
    private String status;
    private String data;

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return "success".equals(code);
    }

    /**
     * The token is missing or no longer known: the user must log in again.
     */
    public boolean isNeedReLogin() {
        return "token_invalid".equals(code);
    }

    @Override
    public String toString() {
        return "ResponseBean{code=" + code + ", msg=" + msg + ", status=" + status + ", data=" + data + "}";
    }
}
