/*
 * Request parameter for a cash withdrawal, holding amount, card number, branch bank name and
 * number, province and city codes, a noAgree flag and a trade password. Every field is public and
 * also has a plain getter and setter. None is validated, so each may be null, and amount is a
 * floating-point Double.
 */
package com.garravo.dyc.api.trade.param;

import com.garravo.dyc.api.base.BaseParameter;

public class WithdrawCashParameter extends BaseParameter {
	
	private static final long serialVersionUID = 1L;

	/**
	 * 提现金额
	 */
	public Double amount;

	/**
	 * 支行名称
	 */
	public String branchBankName;
	
	/**
	 * 支行联行号
	 */
	public String branchBankNo;

	/**
	 * 银行卡号
	 */
	public String cardNo;

	/**
	 * 市CODE
	 */
	public String cityCode;
	
	/**
	 * 是否绑卡支付
	 */
	public String noAgree;

	/**
	 * 省CODE
	 */
	public String provinceCode;

	/**
	 * 交易密码
	 */
	public String tradePassword;

	public Double getAmount() {
		return amount;
	}

	public String getBranchBankName() {
		return branchBankName;
	}

	public String getBranchBankNo() {
		return branchBankNo;
	}

	public String getCardNo() {
		return cardNo;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getNoAgree() {
		return noAgree;
	}

	public String getProvinceCode() {
		return provinceCode;
	}

	public String getTradePassword() {
		return tradePassword;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public void setBranchBankName(String branchBankName) {
		this.branchBankName = branchBankName;
	}

	public void setBranchBankNo(String branchBankNo) {
		this.branchBankNo = branchBankNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	/**
	 * Stores noAgree as given. Because it is a String it accepts any text, and no set of allowed
	 * values is enforced here.
	 */
	public void setNoAgree(String noAgree) {
		this.noAgree = noAgree;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	public void setTradePassword(String tradePassword) {
		this.tradePassword = tradePassword;
	}
}
