/*
 * Carries a trade password as a public field, with no getter or setter.
 */
package com.garravo.dyc.api.user.param;

import com.garravo.dyc.api.base.BaseParameter;

public class VerifyPayPasswordParameter extends BaseParameter {
    private static final long serialVersionUID = 1L;

	/**
	 *  交易密码.
	 */
	public String tradePassword;

}
