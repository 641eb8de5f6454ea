/*
 * Carries only a device token string, as a public field.
 */
package com.garravo.dyc.api.user.param;

import com.garravo.dyc.api.base.BaseParameter;

public class LogoutUserParameter extends BaseParameter {
    private static final long serialVersionUID = 1L;

	/**
	 *  设备令牌.
	 */
	public String deviceToken;

}
