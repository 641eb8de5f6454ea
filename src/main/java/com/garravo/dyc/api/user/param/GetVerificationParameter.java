/*
 * Holds a mobile number and an SMS verification code type. The type is stored as its string code,
 * written either raw through setVerifyCodeType or from a VerifyCodeType through putVerifyCodeType.
 * findVerifyCodeType maps any given code to the enum without reading this object.
 */
package com.garravo.dyc.api.user.param;

import com.garravo.dyc.api.base.BaseParameter;
import com.garravo.dyc.api.constants.type.VerifyCodeType;

public class GetVerificationParameter extends BaseParameter {
    private static final long serialVersionUID = 1L;

	/**
	 *  手机号.
	 */
	public String mobilePhone;

	/**
	 *  短信验证码类型.
	 */
	public String verifyCodeType;

	public VerifyCodeType findVerifyCodeType(String code) {
		return VerifyCodeType.getByCode(code);
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public String getVerifyCodeType() {
		return verifyCodeType;
	}

	/**
	 * Passing null does nothing, so a type set earlier stays in place.
	 */
	public void putVerifyCodeType(VerifyCodeType verifyCodeType) {
		if (verifyCodeType != null) {
			this.verifyCodeType = verifyCodeType.getCode();
		}
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public void setVerifyCodeType(String verifyCodeType) {
		this.verifyCodeType = verifyCodeType;
	}
}
