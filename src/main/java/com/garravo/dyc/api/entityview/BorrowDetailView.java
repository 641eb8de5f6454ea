/*
 * Carries the full detail of one borrow for display. Fields are public, and many also have
 * getter/setter pairs over the same state, while others, such as isChildProduct or durationType,
 * are reached only directly. Borrow type and status are kept as a String code and an Integer code.
 * The put methods write an enum's code in, the find methods resolve a passed code to its enum, and
 * the two Text getters turn the stored code into the enum's bundle key.
 */
package com.garravo.dyc.api.entityview;

import com.garravo.dyc.api.constants.status.FrontBorrowStatus;
import com.garravo.dyc.api.constants.type.BorrowType;

import java.util.Date;

public class BorrowDetailView extends BaseView {

	private static final long serialVersionUID = 1L;

	public Long id;
	
	public String name;
	
	public String description;
	
	public String borrowNo;
	
	public Double borrowAmount;
	
	public Double yield;
	
	public Integer period;
	
	public Integer enterLevel;
	
	public Double entryUnit;

	public Double maxUnit;

	public Integer investCount;

	public Date actualProfitTime;

	public Double floatYield;

	public String borrowType;

	/**
	 * repayType is a String here, and nothing in this class maps it to an enum.
	 */
	public String repayType;

	public Date fullTime; //满标时间

	public Date repayTime; //还款时间

	public String introductionUrl; //介绍url

	public Date endedTime; 

	/**
	 * leftAmount, process and borrowAmount are independent values, and no method here recomputes
	 * one from the others.
	 */
	public Double leftAmount; 

	public Date predictProfitTime;//预期收益时间
	
	public Integer investUserCount;//投标总人数
	
	public Integer repayUserCount;//还款总人数
	
	public Date collectTime;//已筹款时间
	
	public Date buyFromTime;
	
	public String recommendedText; //首页推荐描述
	
	/**
	 * activityBorrow is a String kept apart from the Long activityId, and the two are set
	 * independently.
	 */
	public String activityBorrow;
	
	public Double process;
	
	public String securityUrl;
	
	public String seriesUrl;
	
	public String insurance;
	
	/**
	 * Primitive boolean, so it reads false until set, unlike the nullable wrapper fields around
	 * it.
	 */
	public boolean isChildProduct;
	
	public String appDurationTypeText;
	
	public Long durationType;
	
	public Integer supportDepository;
	
	public Integer duration;
	
	public Integer borrowAccountType;
	
	public String assignType; //分配类型
	
	public String assignTypeText;
	
	public Integer borrowStatus;

	/**
	 * 体验标
	 */
	public Long activityId;
	
	/**
	 * Primitive boolean that defaults to false; it has no accessor and is set and read only as a
	 * field.
	 */
	public boolean showRepayUserList;
	
	/**
	 * Resolves the argument rather than the stored borrowType, so it works as a lookup helper
	 * independent of this view's state.
	 */
	public BorrowType findBorrowType(String borrowType) {
        return BorrowType.getByCode(borrowType);
    }
    
	/**
	 * Same lookup pattern as findBorrowType, for a passed status code; the stored borrowStatus is
	 * not consulted.
	 */
	public FrontBorrowStatus findFrontBorrowStatus(Integer borrowStatus) {
		return FrontBorrowStatus.getByCode(borrowStatus);
	}
	
	public String getActivityBorrow() {
		return activityBorrow;
	}
	
	public Long getActivityId() {
		return activityId;
	}

	public Date getActualProfitTime() {
		return actualProfitTime;
	}

	public Double getBorrowAmount() {
		return borrowAmount;
	}

	public String getBorrowNo() {
		return borrowNo;
	}
	
	public Integer getBorrowStatus() {
		return borrowStatus;
	}
	
	/**
	 * Maps the stored status code to its bundle key on each call, and an unmatched code gives an
	 * empty string rather than null.
	 */
	public String getBorrowStatusText() {
		FrontBorrowStatus status = FrontBorrowStatus.getByCode(borrowStatus);
		return status == null ? "" : status.getBundleKey();
	}

	public String getBorrowType() {
		return borrowType;
	}
	
	/**
	 * Same mapping for the stored borrowType code: for example, a code that BorrowType.getByCode
	 * does not know yields the empty string.
	 */
	public String getBorrowTypeText() {
		BorrowType type = BorrowType.getByCode(borrowType);
		return type == null ? "" : type.getBundleKey();
	}

	public Date getBuyFromTime() {
		return buyFromTime;
	}
	
	public String getDescription() {
		return description;
	}
	
	public Date getEndedTime() {
		return endedTime;
	}

	public Double getEntryUnit() {
		return entryUnit;
	}

	public Date getFullTime() {
		return fullTime;
	}

	public Long getId() {
		return id;
	}

	public String getInsurance() {
		return insurance;
	}

	public String getIntroductionUrl() {
		return introductionUrl;
	}

	public Integer getInvestCount() {
		return investCount;
	}

	public Double getLeftAmount() {
		return leftAmount;
	}
	
	public Double getMaxUnit() {
		return maxUnit;
	}
	
	public String getName() {
		return name;
	}
	
	public Integer getPeriod() {
		return period;
	}

	public Date getPredictProfitTime() {
		return predictProfitTime;
	}

	public Double getProcess() {
		return process;
	}

	public String getRecommendedText() {
		return recommendedText;
	}

	public Date getRepayTime() {
		return repayTime;
	}

	public String getRepayType() {
		return repayType;
	}
	
	public String getSecurityUrl() {
		return securityUrl;
	}

	public Double getYield() {
		return yield;
	}

	/**
	 * A null status is ignored, so the earlier borrowStatus stays; what gets stored is the enum's
	 * code, not the enum itself.
	 */
	public void putBorrowStatus(FrontBorrowStatus status) {
		if (status != null) {
			borrowStatus = status.getCode();
		}
	}
	
	/**
	 * Null leaves borrowType unchanged; otherwise the enum's code replaces any raw string set
	 * through setBorrowType.
	 */
	public void putBorrowType(BorrowType borrowType) {
		if (borrowType != null) {
			this.borrowType = borrowType.getCode();
		}
	}
	
	public void setActivityBorrow(String activityBorrow) {
		this.activityBorrow = activityBorrow;
	}
	
	public void setActivityId(Long activityId) {
		this.activityId = activityId;
	}

	public void setActualProfitTime(Date actualProfitTime) {
		this.actualProfitTime = actualProfitTime;
	}

	public void setBorrowAmount(Double borrowAmount) {
		this.borrowAmount = borrowAmount;
	}

	public void setBorrowNo(String borrowNo) {
		this.borrowNo = borrowNo;
	}
	
	public void setBorrowStatus(Integer borrowStatus) {
		this.borrowStatus = borrowStatus;
	}
	
	public void setBorrowType(String borrowType) {
		this.borrowType = borrowType;
	}

	public void setBuyFromTime(Date buyFromTime) {
		this.buyFromTime = buyFromTime;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public void setEndedTime(Date endedTime) {
		this.endedTime = endedTime;
	}

	public void setEntryUnit(Double entryUnit) {
		this.entryUnit = entryUnit;
	}

	public void setFullTime(Date fullTime) {
		this.fullTime = fullTime;
	}
	
	public void setId(Long id) {
		this.id = id;
	}

	public void setInsurance(String insurance) {
		this.insurance = insurance;
	}

	public void setIntroductionUrl(String introductionUrl) {
		this.introductionUrl = introductionUrl;
	}

	public void setInvestCount(Integer investCount) {
		this.investCount = investCount;
	}

	public void setLeftAmount(Double leftAmount) {
		this.leftAmount = leftAmount;
	}
	
	public void setMaxUnit(Double maxUnit) {
		this.maxUnit = maxUnit;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPeriod(Integer period) {
		this.period = period;
	}

	public void setPredictProfitTime(Date predictProfitTime) {
		this.predictProfitTime = predictProfitTime;
	}

	public void setProcess(Double process) {
		this.process = process;
	}
	
	public void setRecommendedText(String recommendedText) {
		this.recommendedText = recommendedText;
	}

	public void setRepayTime(Date repayTime) {
		this.repayTime = repayTime;
	}

	public void setRepayType(String repayType) {
		this.repayType = repayType;
	}
	
	public void setSecurityUrl(String securityUrl) {
		this.securityUrl = securityUrl;
	}

	public void setYield(Double yield) {
		this.yield = yield;
	}

}
