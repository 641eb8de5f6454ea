/*
 * Carries a mobile number, a new trade password and a verification code, all as public strings.
 * Their getters and setters do no validation, so empty or null values pass straight through.
 */
package com.garravo.dyc.api.user.param;

import com.garravo.dyc.api.base.BaseParameter;

public class ForgetTradePasswordParameter extends BaseParameter {
    private static final long serialVersionUID = 1L;

	/**
	 *  手机号码.
	 */
	public String mobilePhone;

	/**
	 *  新交易密码.
	 */
	public String newTradePassword;

	/**
	 *  验证码.
	 */
	public String verifyCode;

	public String getMobilePhone() {
		return mobilePhone;
	}

	public String getNewTradePassword() {
		return newTradePassword;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public void setNewTradePassword(String newTradePassword) {
		this.newTradePassword = newTradePassword;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}
}
