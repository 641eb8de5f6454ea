/*
 * Names one address to fetch by its id, which stays null until set.
 */
package com.garravo.dyc.api.user.param;

import com.garravo.dyc.api.base.BaseParameter;

/**
 * 查询用户收件地址
 */
public class GetUserAddressParameter extends BaseParameter {
    private static final long serialVersionUID = 1L;

	/**
	 *  地址编号.
	 */
	public Long id;

}
