package com.garravo.dyc.api.entityview;

/**
 * No accessors; consumers read the public fields directly.
 */
public class DataMapBean extends BaseView {
	/**还款总金额*/
	public Double totalCapital;
	/**还款总收益 又叫 累计已还收益**/
	public Double totalYield;
	/**累计已还总期数**/
	public Double repayStageNums;
	/**累计总期数**/
	public Integer totalStageNums;
	/** 借款人姓名 **/
    public String borrowName;
	public String assignTypeText;
}
