/*
 * Request parameter with public amount and mobileCode fields, no accessors and no checks.
 */
package com.garravo.dyc.api.trade.param;

import com.garravo.dyc.api.base.BaseParameter;

public class WithdrawNewParameter extends BaseParameter {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * 提现金额
	 */
	public Double amount;
	
	/**
	 * 短信验证码
	 */
	public String mobileCode;

}
