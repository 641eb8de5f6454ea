/*
 * Request parameter carrying currentNo, an amount and a trade password as public fields, each with
 * a plain getter and setter. Nothing is checked here: any field may be null, and amount is a
 * floating-point Double.
 */
package com.garravo.dyc.api.trade.param;

import com.garravo.dyc.api.base.BaseParameter;

public class RedemptionCurrentParameter extends BaseParameter {
	private static final long serialVersionUID = 1L;
	/**活期标的ID*/
	public String currentNo;
	/**赎回金额*/
	public Double amount;
	/**交易密码*/
	public String tradePassword;

	public Double getAmount() {
		return amount;
	}

	public String getCurrentNo() {
		return currentNo;
	}

	public String getTradePassword() {
		return tradePassword;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public void setCurrentNo(String currentNo) {
		this.currentNo = currentNo;
	}

	public void setTradePassword(String tradePassword) {
		this.tradePassword = tradePassword;
	}
}
