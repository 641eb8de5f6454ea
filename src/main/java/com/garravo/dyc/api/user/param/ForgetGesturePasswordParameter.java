package com.garravo.dyc.api.user.param;

import com.garravo.dyc.api.base.BaseParameter;

/**
 * 忘记手势密码. The login password proves the user before the gesture is reset.
 */
public class ForgetGesturePasswordParameter extends BaseParameter {
    private static final long serialVersionUID = 1L;

	/**
	 *  登录密码.
	 */
	public String password;

}
