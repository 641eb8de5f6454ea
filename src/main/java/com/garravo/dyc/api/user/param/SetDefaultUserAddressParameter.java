/*
 * Names by id the address to make default; it stays null until set.
 */
package com.garravo.dyc.api.user.param;

import com.garravo.dyc.api.base.BaseParameter;

/**
 * 设置默认收件地址
 */
public class SetDefaultUserAddressParameter extends BaseParameter {
    private static final long serialVersionUID = 1L;

	/**
	 *  地址编号.
	 */
	public Long id;

}
