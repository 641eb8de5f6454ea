package com.garravo.dyc.api.user.param;

import com.garravo.dyc.api.base.BaseParameter;

/**
 * 修改某个收件地址. Carries the whole address again, with its id and type.
 */
public class ModifyUserAddressParameter extends BaseParameter {
    private static final long serialVersionUID = 1L;

	/**
	 *  地址编号.
	 */
	public Long id;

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

	/**
	 *  地址类型，"1" 为默认收货地址.
	 */
	public String type;

}
