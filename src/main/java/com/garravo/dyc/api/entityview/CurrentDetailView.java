/*
 * Carries the full detail of one current product: identity, limits, fees, balances, three linked
 * page addresses and a description. Money amounts are BigDecimal while compoundYield stays a
 * Double. The numeric fields in CurrentAppListView are all Double, so copying between the two
 * views needs explicit conversion. As in the list view, type and yieldCalType hold raw codes. The
 * get...Text methods turn them into bundle keys through the enums' getByCode, and the put methods
 * write an enum's code back.
 */
package com.garravo.dyc.api.entityview;

import com.garravo.dyc.api.constants.type.CurrentType;
import com.garravo.dyc.api.constants.type.YieldCalType;

import java.math.BigDecimal;

public class CurrentDetailView extends BaseView{
	private static final long serialVersionUID = 1L;
	//活期产品唯一编号
    public String currentNo;

    //活期产品名称
    public String name;

    //起投金额
    public BigDecimal entryUnit;

//单人投资上限
    public BigDecimal userTotalLimit;

    //项目期限
    public Integer duration;

    //最高投资金额
    public BigDecimal maxUnit;

    //复合年化收益率(%)
    public Double compoundYield;

    //SPV公司名
    public String spvName;

    //活期产品类型
    public String type;

    //项目简介介绍页面URL
    public String introductionUrl;

    //投资人保险保障保函URL
    public String insurance;

    //风险担保措施介绍页面URL
    public String securityUrl;

    //转让手续费
    public BigDecimal buyFee;

    //赎回手续费
    public BigDecimal redemptionFee;

    //每日赎回额度 每日赎回次数限制
    public BigDecimal dailyRedemptionLimit;

    //可购买份额
    public BigDecimal remainBalance;

    //总规模
    public BigDecimal totalBalance;

    //计息方式
	public String yieldCalType;

	/**
	 * description is declared below its accessors. It has no initialiser, so it starts null like
	 * the other fields.
	 */
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String description;

	public Double getCompoundYield() {
		return compoundYield;
	}

	public String getCurrentNo() {
		return currentNo;
	}

	public Integer getDuration() {
		return duration;
	}

	public BigDecimal getEntryUnit() {
		return entryUnit;
	}

	public BigDecimal getMaxUnit() {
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

	public BigDecimal getUserTotalLimit() {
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

	public void setEntryUnit(BigDecimal entryUnit) {
		this.entryUnit = entryUnit;
	}

	public void setMaxUnit(BigDecimal maxUnit) {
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

	public void setUserTotalLimit(BigDecimal userTotalLimit) {
		this.userTotalLimit = userTotalLimit;
	}

	/**
	 * The fee, limit and balance accessors pass BigDecimal values through untouched; no rounding
	 * or scale is applied anywhere in this class.
	 */
	public BigDecimal getBuyFee() {
		return buyFee;
	}

	public BigDecimal getRedemptionFee() {
		return redemptionFee;
	}

	public BigDecimal getDailyRedemptionLimit() {
		return dailyRedemptionLimit;
	}

	public BigDecimal getRemainBalance() {
		return remainBalance;
	}

	public BigDecimal getTotalBalance() {
		return totalBalance;
	}

	public void setBuyFee(BigDecimal buyFee) {
		this.buyFee = buyFee;
	}

	public void setRedemptionFee(BigDecimal redemptionFee) {
		this.redemptionFee = redemptionFee;
	}

	public void setDailyRedemptionLimit(BigDecimal dailyRedemptionLimit) {
		this.dailyRedemptionLimit = dailyRedemptionLimit;
	}

	public void setRemainBalance(BigDecimal remainBalance) {
		this.remainBalance = remainBalance;
	}

	public void setTotalBalance(BigDecimal totalBalance) {
		this.totalBalance = totalBalance;
	}

	public String getIntroductionUrl() {
		return introductionUrl;
	}

	public String getInsurance() {
		return insurance;
	}

	public String getSecurityUrl() {
		return securityUrl;
	}

	public void setIntroductionUrl(String introductionUrl) {
		this.introductionUrl = introductionUrl;
	}

	public void setInsurance(String insurance) {
		this.insurance = insurance;
	}

	public void setSecurityUrl(String securityUrl) {
		this.securityUrl = securityUrl;
	}

	/**
	 * Returns the getBundleKey() of the matching CurrentType, or an empty string when getByCode
	 * returns null for the stored code.
	 */
	public String getTypeText(){
		CurrentType type = CurrentType.getByCode(this.type);

		return type ==null?"":type.getBundleKey();
	}

	/**
	 * Decodes the argument only; this.type is not read.
	 */
	public CurrentType findCurrentType(String type){
		return CurrentType.getByCode(type);
	}

	/**
	 * Ignores null, so an existing code survives; only setType can blank the field.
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
	 * Follows the same pattern for yieldCalType, giving an empty string when
	 * YieldCalType.getByCode returns null.
	 */
	public String getYieldCalTypeText(){
		YieldCalType yieldCal = YieldCalType.getByCode(this.yieldCalType);

		return yieldCal ==null?"":yieldCal.getBundleKey();
	}

	/**
	 * Like findCurrentType, this decodes the argument and does not read the field.
	 */
	public YieldCalType findYieldCalType(String yieldCalType){
		return YieldCalType.getByCode(yieldCalType);
	}

	/**
	 * Null is ignored, matching putType.
	 */
	public void putYieldCalType(YieldCalType yieldCalType){
		if(yieldCalType!=null){
			this.yieldCalType = yieldCalType.getCode();
		}
	}
}
