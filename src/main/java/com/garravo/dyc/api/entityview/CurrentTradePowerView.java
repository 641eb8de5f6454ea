/*
 * Holds one user's trading headroom on a current product: a valuation time plus the amounts still
 * open for investment and for redemption.
 */
package com.garravo.dyc.api.entityview;

import java.util.Date;

public class CurrentTradePowerView extends BaseView{
	private static final long serialVersionUID = 1L;
    //估值
    public Date valueTime;

    //用户剩余可投资余额
    public Double userRemainInvestBalance;

    //用户剩余可赎回余额
    public Double userRemainRedemptionBalance;

	public Date getValueTime() {
		return valueTime;
	}

	public Double getUserRemainInvestBalance() {
		return userRemainInvestBalance;
	}

	public Double getUserRemainRedemptionBalance() {
		return userRemainRedemptionBalance;
	}

	/**
	 * Keeps the caller's Date object itself, so changes made to it afterwards also change this
	 * view.
	 */
	public void setValueTime(Date valueTime) {
		this.valueTime = valueTime;
	}

	public void setUserRemainInvestBalance(Double userRemainInvestBalance) {
		this.userRemainInvestBalance = userRemainInvestBalance;
	}

	public void setUserRemainRedemptionBalance(Double userRemainRedemptionBalance) {
		this.userRemainRedemptionBalance = userRemainRedemptionBalance;
	}

}
