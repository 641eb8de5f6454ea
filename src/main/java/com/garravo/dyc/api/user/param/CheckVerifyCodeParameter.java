/*
 * Carries a mobile number, a verification code and the code's type. The type is kept as a string
 * code rather than as the VerifyCodeType enum. setVerifyCodeType writes that field from raw text,
 * and putVerifyCodeType writes the same field from the enum.
 */
package com.garravo.dyc.api.user.param;

import com.garravo.dyc.api.base.BaseParameter;
import com.garravo.dyc.api.constants.type.VerifyCodeType;

public class CheckVerifyCodeParameter extends BaseParameter {
    private static final long serialVersionUID = 1L;

	/**
	 *  手机号码.
	 */
	public String mobilePhone;

	/**
	 *  验证码.
	 */
	public String verifyCode;

	/**
	 *  验证码类型.
	 */
	public String verifyCodeType;

	/**
	 * Ignores this object's fields and only maps the given code through VerifyCodeType.getByCode;
	 * pass getVerifyCodeType() to read this request's type.
	 */
	public VerifyCodeType findVerifyCodeType(String code) {
		return VerifyCodeType.getByCode(code);
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public String getVerifyCodeType() {
		return verifyCodeType;
	}

	/**
	 * A null argument leaves the stored type as it was instead of clearing it.
	 */
	public void putVerifyCodeType(VerifyCodeType verifyCodeType) {
		if (verifyCodeType != null) {
			this.verifyCodeType = verifyCodeType.getCode();
		}
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public void setVerifyCodeType(String verifyCodeType) {
		this.verifyCodeType = verifyCodeType;
	}
}
