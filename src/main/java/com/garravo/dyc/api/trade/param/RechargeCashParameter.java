/*
 * Request parameter for a recharge, holding amount, card number, noAgree and a recharge type kept
 * as a code string.
 */
package com.garravo.dyc.api.trade.param;

import com.garravo.dyc.api.base.BaseParameter;
import com.garravo.dyc.api.constants.type.RechargeType;

public class RechargeCashParameter extends BaseParameter {
	private static final long serialVersionUID = 1L;
	
	/**
	 * 充值金额
	 */
	public Double amount;
	/**
	 * 充值类型
	 */
	public String rechargeType;
	/**
	 * 银行卡号
	 */
	public String cardNo;
	/**
	 * 是否快捷支付
	 */
	public String noAgree;

	/**
	 * Converts whatever code is passed in to its RechargeType via RechargeType.getByCode; it does
	 * not read this object's own rechargeType field.
	 */
	public RechargeType findRechargeType (String code) {
		return RechargeType.getByCode(code);
	}

	public Double getAmount() {
		return amount;
	}

	public String getCardNo() {
		return cardNo;
	}

	public String getNoAgree() {
		return noAgree;
	}

	public String getRechargeType() {
		return rechargeType;
	}

	/**
	 * Stores the enum's code. A null argument leaves the current value untouched, unlike
	 * setRechargeType(null), which clears it.
	 */
	public void putRechargeType (RechargeType rechargeType) {
		if (rechargeType != null) {
			this.rechargeType = rechargeType.getCode();
		}
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setNoAgree(String noAgree) {
		this.noAgree = noAgree;
	}

	public void setRechargeType(String rechargeType) {
		this.rechargeType = rechargeType;
	}
}
