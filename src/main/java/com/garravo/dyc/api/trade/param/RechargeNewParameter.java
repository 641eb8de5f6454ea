/*
 * Request parameter with public amount and mobileCode fields and no accessors or checks.
 */
package com.garravo.dyc.api.trade.param;

import com.garravo.dyc.api.base.BaseParameter;

public class RechargeNewParameter extends BaseParameter {
	private static final long serialVersionUID = 1L;
	
	/**
	 * 充值金额
	 */
	public Double amount;
	
	/**
	 * 短信验证码
	 */
	public String mobileCode;

}
