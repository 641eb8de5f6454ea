/*
 * Request parameter carrying a single orderNo string through a plain getter and setter, with no
 * checks.
 */
package com.garravo.dyc.api.trade.param;

import com.garravo.dyc.api.base.BaseParameter;

public class RechargeConfirmParameter extends BaseParameter {
	private static final long serialVersionUID = 1L;

	public String orderNo;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
}
