/*
 * Carries the redeem code to activate, as a public field that also has a getter and setter.
 */
package com.garravo.dyc.api.redeem.param;

import com.garravo.dyc.api.base.BaseParameter;

/**
 * 激活兑换码
 */
public class ActiveRedeemCodeParameter extends BaseParameter {

	private static final long serialVersionUID = 1L;

	/**
	 *  兑换码.
	 */
	public String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
