/*
 * Holds a mobile number, an SMS verification code type and an image captcha answer. The type is
 * stored as a string code, set either raw or from a VerifyCodeType. vcode has no getter or setter,
 * so it can only be reached as a public field.
 */
package com.garravo.dyc.api.user.param;

import com.garravo.dyc.api.base.BaseParameter;
import com.garravo.dyc.api.constants.type.VerifyCodeType;

public class GetVerifyCodeParameter extends BaseParameter {
    private static final long serialVersionUID = 1L;

	/**
	 *  手机号.
	 */
	public String mobilePhone;

	/**
	 *  短信验证码类型.
	 */
	public String verifyCodeType;

	/**
	 *  图片验证码.
	 */
	public String vcode;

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
	 * A null argument leaves the current type code unchanged.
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
