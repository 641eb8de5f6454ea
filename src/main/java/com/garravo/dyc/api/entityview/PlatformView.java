/*
 * Holds platform-wide totals for investment and profit, plus the expected yield range. The range
 * is kept as preformatted text rather than numbers, so it is shown as is. The totals are boxed
 * Doubles that may be null.
 */
package com.garravo.dyc.api.entityview;

/**
 * com.garravo.dyc.api.entityview
 */
public class PlatformView extends BaseView {
	private static final long serialVersionUID = 1L;
	
	public Double investTotal;		//	投资总额
	public String predictYieldRang;	//	预期收益率范围
	public Double profitTotal;		//	收益总额

	public Double getInvestTotal() {
		return investTotal;
	}

	public String getPredictYieldRang() {
		return predictYieldRang;
	}

	public Double getProfitTotal() {
		return profitTotal;
	}

	public void setInvestTotal(Double investTotal) {
		this.investTotal = investTotal;
	}

	public void setPredictYieldRang(String predictYieldRang) {
		this.predictYieldRang = predictYieldRang;
	}

	public void setProfitTotal(Double profitTotal) {
		this.profitTotal = profitTotal;
	}
}
