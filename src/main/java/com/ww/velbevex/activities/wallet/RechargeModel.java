/*
 * Holds two mapping functions for recharge payment responses: each parses the ResponseBean's data
 * string as a JSON object and binds its "obj" field to a payment bean, one for Alipay and one for
 * WeChat Pay.
 */
package com.ww.velbevex.activities.wallet;

import com.alibaba.fastjson.JSONObject;
import com.ww.velbevex.base.BaseModel;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.wallet.AlipyBean;
import com.ww.velbevex.bean.wallet.WechatPayBean;

import rx.functions.Func1;

public class RechargeModel extends BaseModel {


    /**
     * Inner and non-static, so an instance needs an enclosing RechargeModel.
     */
    public class AlipayFuc implements Func1<ResponseBean, AlipyBean> {
        @Override
        public AlipyBean call(ResponseBean responseBean) {
            JSONObject json = JSONObject.parseObject(responseBean.getData());
            return json.getObject("obj", AlipyBean.class);
        }
    }

    public class WechatPayFuc implements Func1<ResponseBean, WechatPayBean> {

        @Override
        public WechatPayBean call(ResponseBean responseBean) {
            JSONObject json = JSONObject.parseObject(responseBean.getData());
            return json.getObject("obj", WechatPayBean.class);
        }
    }

}
