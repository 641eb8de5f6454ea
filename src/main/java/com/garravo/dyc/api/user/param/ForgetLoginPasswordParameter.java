/*
 * Bundles a mobile number, a new login password and a verification code for resetting a login
 * password. Each field is public and also has a getter and setter that copy the reference without
 * any checks.
 */
package com.garravo.dyc.api.user.param;

import com.garravo.dyc.api.base.BaseParameter;

public class ForgetLoginPasswordParameter extends BaseParameter {
    private static final long serialVersionUID = 1L;

	/**
	 *  手机号码.
	 */
	public String mobilePhone;

	/**
	 *  新密码.
	 */
	public String newPassword;

	/**
	 *  验证码.
	 */
	public String verifyCode;

	public String getMobilePhone() {
		return mobilePhone;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}
}
