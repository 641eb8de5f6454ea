package com.garravo.dyc.api.user.param;

import com.garravo.dyc.api.base.BaseParameter;

/**
 * 修改登入密码. Holds the old and new login passwords side by side; this class does not
 * compare them.
 */
public class ModifyLoginPasswordParameter extends BaseParameter {
    private static final long serialVersionUID = 1L;

	/**
	 *  原登录密码.
	 */
	public String oldPassword;

	/**
	 *  新登录密码.
	 */
	public String newPassword;

}
