/*
 * Holds a single trade password string, exposed both as a public field and through a plain getter
 * and setter.
 */
package com.garravo.dyc.api.user.param;

import com.garravo.dyc.api.base.BaseParameter;

public class SetTradePasswordParameter extends BaseParameter {
    private static final long serialVersionUID = 1L;

	/**
	 *  交易密码.
	 */
	public String tradePassword;

	public String getTradePassword() {
		return tradePassword;
	}

	public void setTradePassword(String tradePassword) {
		this.tradePassword = tradePassword;
	}
}
