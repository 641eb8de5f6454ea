/*
 * Holds aggregate figures for a current product: total invested, total yield, compound rate in
 * percent, investor count and remaining amount. Amounts are Double, so sums and comparisons on
 * them carry binary floating-point rounding, while the count is an Integer. No field is derived
 * here; every value comes from whoever fills the view.
 */
package com.garravo.dyc.api.entityview;

public class CurrentStatisticsView extends BaseView{
	private static final long serialVersionUID = 1L;
	//累计投资总金额
    public Double accumulateInvestTotalBalance;

    //累计收益
    public Double accumulateYieldBalance;

    //复合年利率，单位：%
    public Double compoundYield;

    //参与投资人数
    public Integer investUserCount;

    //剩余交易额
    public Double remainBalance;

	public Double getAccumulateInvestTotalBalance() {
		return accumulateInvestTotalBalance;
	}

	public Double getAccumulateYieldBalance() {
		return accumulateYieldBalance;
	}

	public Double getCompoundYield() {
		return compoundYield;
	}

	/**
	 * This is an Integer wrapper, so an unset count reads as null, not 0, and unboxing it without
	 * a check throws NullPointerException.
	 */
	public Integer getInvestUserCount() {
		return investUserCount;
	}

	public Double getRemainBalance() {
		return remainBalance;
	}

	public void setAccumulateInvestTotalBalance(Double accumulateInvestTotalBalance) {
		this.accumulateInvestTotalBalance = accumulateInvestTotalBalance;
	}

	public void setAccumulateYieldBalance(Double accumulateYieldBalance) {
		this.accumulateYieldBalance = accumulateYieldBalance;
	}

	public void setCompoundYield(Double compoundYield) {
		this.compoundYield = compoundYield;
	}

	public void setInvestUserCount(Integer investUserCount) {
		this.investUserCount = investUserCount;
	}

	public void setRemainBalance(Double remainBalance) {
		this.remainBalance = remainBalance;
	}

}
