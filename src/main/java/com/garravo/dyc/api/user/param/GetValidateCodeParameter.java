/*
 * Holds a mobile number and a captcha type, the type stored as a nullable Integer.
 */
package com.garravo.dyc.api.user.param;

import com.garravo.dyc.api.base.BaseParameter;

public class GetValidateCodeParameter extends BaseParameter {
    private static final long serialVersionUID = 1L;

	/**
	 *  验证码类型.
	 */
	public Integer captchaType;

	/**
	 *  手机号.
	 */
	public String mobilePhone;

}
