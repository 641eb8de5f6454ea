/*
 * Holds the current and the new trade password as public strings with plain accessors. Nothing
 * here compares the two or checks that either one is present.
 */
package com.garravo.dyc.api.user.param;

import com.garravo.dyc.api.base.BaseParameter;

public class ModifyTradePasswordParameter extends BaseParameter {
    private static final long serialVersionUID = 1L;

	/**
	 *  新交易密码.
	 */
	public String newTradePassword;

	/**
	 *  原交易密码.
	 */
	public String oldTradePassword;

	public String getNewTradePassword() {
		return newTradePassword;
	}

	public String getOldTradePassword() {
		return oldTradePassword;
	}

	public void setNewTradePassword(String newTradePassword) {
		this.newTradePassword = newTradePassword;
	}

	public void setOldTradePassword(String oldTradePassword) {
		this.oldTradePassword = oldTradePassword;
	}
}
