package com.garravo.dyc.api.user.param;

import com.garravo.dyc.api.base.BaseParameter;

/**
 * 新增收件地址. All fields are public and stay null until set.
 */
public class AddUserAddressParameter extends BaseParameter {
    private static final long serialVersionUID = 1L;

	/**
	 *  收件人.
	 */
	public String personName;

	/**
	 *  手机号.
	 */
	public String mobilePhone;

	/**
	 *  省份.
	 */
	public String province;

	/**
	 *  城市.
	 */
	public String city;

	/**
	 *  地区.
	 */
	public String area;

	/**
	 *  详细地址.
	 */
	public String address;

	/**
	 *  邮编.
	 */
	public String postCode;

	/**
	 *  QQ.
	 */
	public String qq;

	/**
	 *  邮箱.
	 */
	public String email;

}
