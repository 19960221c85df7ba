/*
 * Carries a server ResponseBean through an exception and turns any throwable into a ResponseBean.
 * A RequestException yields its own bean, and anything else yields a new local error bean.
 */
package com.ww.velbevex.api.exception;

import android.text.TextUtils;

import com.ww.velbevex.BaseApplication;
import com.ww.velbevex.R;
import com.ww.velbevex.bean.api.ResponseBean;

public class RequestException extends RuntimeException {
    ResponseBean responseBean;

    public RequestException(ResponseBean responseBean) {
        this.responseBean = responseBean;
    }

    public ResponseBean getResponseBean() {
        return responseBean;
    }

    public static ResponseBean getErrCodeErr(Throwable throwable) {
        ResponseBean responseBean;
        if (throwable instanceof RequestException) {
            responseBean = ((RequestException) throwable).getResponseBean();
            String code = responseBean.getCode();
            // Mutates the carried bean: an empty message is replaced by the code, so code "1001"
            // with msg "" ends with msg "1001".
            if (TextUtils.isEmpty(responseBean.getMsg())) {
                responseBean.setMsg(code);
            }
        } else {
            // Every other throwable, null included, gets code local_err and the localized
            // local_exception text.
            responseBean = new ResponseBean();
            responseBean.setCode("local_err");
            responseBean.setMsg(BaseApplication.getInstance().getString(R.string.local_exception));
        }
        return responseBean;
    }
}
