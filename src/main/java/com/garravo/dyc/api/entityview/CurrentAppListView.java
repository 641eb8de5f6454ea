/*
 * Carries one current-product row for a list screen. Amounts and rates are Double, and the product
 * type and yield-calculation type are kept as raw code strings. The code strings are the stored
 * state; the CurrentType and YieldCalType enums are consulted only on demand through getByCode. A
 * code with no matching enum is kept as is and shows up as empty display text, not as an error.
 * The put methods go the other way and write an enum's code into the field.
 */
package com.garravo.dyc.api.entityview;

import com.garravo.dyc.api.constants.type.CurrentType;
import com.garravo.dyc.api.constants.type.YieldCalType;

public class CurrentAppListView extends BaseView{
	private static final long serialVersionUID = 1L;
	//活期产品唯一编号
    public String currentNo;

    //活期产品名称
    public String name;

    //起投金额
    public Double entryUnit;

    //单人额度限制
    public Double userTotalLimit;

    //项目期限
    public Integer duration;

    //最高投资金额
    public Double maxUnit;

    //复合年华利率(%)
    public Double compoundYield;

    //SPV公司名
    public String spvName;

    //活期产品类型
    public String type;

    //总规模
    public Double totalBalance;
    
    /**
     * This is the raw YieldCalType code. findYieldCalType(yieldCalType) reads it as an enum, and
     * getYieldCalTypeText turns it into a display key.
     */
    public String yieldCalType;

	public Double buyFee;

	public Double redemptionFee;

	public Double dailyRedemptionLimit;

	public Double getCompoundYield() {
		return compoundYield;
	}

	public String getCurrentNo() {
		return currentNo;
	}

	public Integer getDuration() {
		return duration;
	}

	public Double getEntryUnit() {
		return entryUnit;
	}

	public Double getMaxUnit() {
		return maxUnit;
	}

	public String getName() {
		return name;
	}

	public String getSpvName() {
		return spvName;
	}

	public String getType() {
		return type;
	}

	public Double getUserTotalLimit() {
		return userTotalLimit;
	}

	public void setCompoundYield(Double compoundYield) {
		this.compoundYield = compoundYield;
	}

	public void setCurrentNo(String currentNo) {
		this.currentNo = currentNo;
	}

	public void setDuration(Integer duration) {
		this.duration = duration;
	}

	public void setEntryUnit(Double entryUnit) {
		this.entryUnit = entryUnit;
	}

	public void setMaxUnit(Double maxUnit) {
		this.maxUnit = maxUnit;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSpvName(String spvName) {
		this.spvName = spvName;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUserTotalLimit(Double userTotalLimit) {
		this.userTotalLimit = userTotalLimit;
	}

	public Double getTotalBalance() {
		return totalBalance;
	}

	public void setTotalBalance(Double totalBalance) {
		this.totalBalance = totalBalance;
	}

	/**
	 * Looks up the stored code on every call. If getByCode returns null, the result is an empty
	 * string rather than null, so callers can show it without a check.
	 */
	public String getTypeText(){
		CurrentType type = CurrentType.getByCode(this.type);
		return type ==null?"":type.getBundleKey();
	}

	/**
	 * Uses only the argument, not this.type, so pass the field in to decode this view's own type.
	 */
	public CurrentType findCurrentType(String type){
		return CurrentType.getByCode(type);
	}

	/**
	 * A null argument is ignored and the current code stays in place, so this method cannot clear
	 * the type; setType(null) does that.
	 */
	public void putType(CurrentType type){
		if(type!=null){
			this.type = type.getCode();
		}
	}

	public String getYieldCalType() {
		return yieldCalType;
	}

	public void setYieldCalType(String yieldCalType) {
		this.yieldCalType = yieldCalType;
	}

	/**
	 * Works like getTypeText, but against YieldCalType and the yieldCalType field, with the same
	 * empty-string result when there is no match.
	 */
	public String getYieldCalTypeText(){
		YieldCalType yieldCal = YieldCalType.getByCode(this.yieldCalType);

		return yieldCal ==null?"":yieldCal.getBundleKey();
	}

	public YieldCalType findYieldCalType(String yieldCalType){
		return YieldCalType.getByCode(yieldCalType);
	}

	/**
	 * Null is ignored here too, so an existing yield-calculation code survives.
	 */
	public void putYieldCalType(YieldCalType yieldCalType){
		if(yieldCalType!=null){
			this.yieldCalType = yieldCalType.getCode();
		}
	}

	public Double getBuyFee() {
		return buyFee;
	}

	public void setBuyFee(Double buyFee) {
		this.buyFee = buyFee;
	}

	public Double getRedemptionFee() {
		return redemptionFee;
	}

	public void setRedemptionFee(Double redemptionFee) {
		this.redemptionFee = redemptionFee;
	}

	public Double getDailyRedemptionLimit() {
		return dailyRedemptionLimit;
	}

	public void setDailyRedemptionLimit(Double dailyRedemptionLimit) {
		this.dailyRedemptionLimit = dailyRedemptionLimit;
	}

}
