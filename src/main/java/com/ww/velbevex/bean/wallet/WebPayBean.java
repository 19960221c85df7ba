/*
 * Carries a pay order number plus the payment data for one of two channels, named by payType.
 */
package com.ww.velbevex.bean.wallet;

import java.io.Serializable;
import java.util.Map;

public class WebPayBean implements Serializable {
	public static final int PAY_FAIL = 0, PAY_SUCCESS = 1;
	/**
	 * payType is expected to hold one of these two strings.
	 */
	public static final String ALI_PAY_TYPE = "AliPay",
			WECHAT_PAY_TYPE = "WechatPay"; //支付类型，微信或者支付宝
	/**
	 * Fields are package-private with no initial values, so each stays null until its setter runs.
	 */
	String payType;
	String payNo;
	AlipyBean aliPayInfo;
	/**
	 * wechatPayInfo is a string-keyed map rather than a typed bean; its setter keeps the caller's
	 * map reference.
	 */
	Map<String, String> wechatPayInfo;

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public Map<String, String> getWechatPayInfo() {
		return wechatPayInfo;
	}

	public void setWechatPayInfo(Map<String, String> wechatPayInfo) {
		this.wechatPayInfo = wechatPayInfo;
	}

	public AlipyBean getAliPayInfo() {
		return aliPayInfo;
	}

	public void setAliPayInfo(AlipyBean aliPayInfo) {
		this.aliPayInfo = aliPayInfo;
	}

	public String getPayNo() {
		return payNo;
	}

	public void setPayNo(String payNo) {
		this.payNo = payNo;
	}
}
