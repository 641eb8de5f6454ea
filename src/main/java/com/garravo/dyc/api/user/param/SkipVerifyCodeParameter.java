/*
 * Carries only a username, as a public field with no accessors.
 */
package com.garravo.dyc.api.user.param;

import com.garravo.dyc.api.base.BaseParameter;

public class SkipVerifyCodeParameter extends BaseParameter {
    private static final long serialVersionUID = 1L;

	/**
	 *  用户名.
	 */
	public String username;

}
