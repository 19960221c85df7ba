/*
 * Serializable recharge result record whose type field holds one of two codes.
 */
package com.ww.velbevex.bean.wallet;

import java.io.Serializable;

public class RechargeResultBean implements Serializable {
	private static final long serialVersionUID = -1358041705747702585L;

	/**
	 * type takes TYPE_DEPOSIT or TYPE_WALLET; the no-argument constructor leaves it 0, which
	 * matches neither.
	 */
	public static final int TYPE_DEPOSIT = 101;
	public static final int TYPE_WALLET  = 102;

	public int type; //参考常量定义
	public String payNo;
	public String title;
	public String message;
	/**
	 * price is kept as text, not as a number.
	 */
	public String price;
	public String prompt;

	public RechargeResultBean(
		int type, String payNo, String title, String message, String price, String prompt) {
		this.type = type;
		this.payNo = payNo;
		this.title = title;
		this.message = message;
		this.price = price;
		this.prompt = prompt;
	}

	public RechargeResultBean() {

	}
}
