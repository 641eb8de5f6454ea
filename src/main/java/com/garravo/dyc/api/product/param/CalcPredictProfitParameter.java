/*
 * Carries the borrow number and invest amount for a predicted profit calculation, as public fields
 * that also have plain getters and setters.
 */
package com.garravo.dyc.api.product.param;

import com.garravo.dyc.api.base.BaseParameter;

/**
 * CalcPredictProfitParameter 计算 预计收益
 * 
 * 
 */
public class CalcPredictProfitParameter extends BaseParameter {

	private static final long serialVersionUID = 1L;

	// 标编号
	public String borrowNo;

	// 投资金额
	public Double investAmount;

	public String getBorrowNo()
	{
		return borrowNo;
	}

	public Double getInvestAmount()
	{
		return investAmount;
	}

	public void setBorrowNo(String borrowNo)
	{
		this.borrowNo = borrowNo;
	}

	/**
	 * Accepts null, and no range check is made here.
	 */
	public void setInvestAmount(Double investAmount)
	{
		this.investAmount = investAmount;
	}
}
