/*
 * Carries one borrow summary for list display. Most fields are public and also have getter/setter
 * pairs, so direct access and bean access touch the same state. Borrow type, assign type and
 * status are stored as raw String or Integer codes. The put methods write an enum's code, the find
 * methods turn a passed code into an enum, and the Text getters map the stored code to the enum's
 * bundle key, giving an empty string when no enum matches. toString prints a fixed subset of the
 * fields.
 */
package com.garravo.dyc.api.entityview;

import com.garravo.dyc.api.constants.status.FrontBorrowStatus;
import com.garravo.dyc.api.constants.type.AssignType;
import com.garravo.dyc.api.constants.type.BorrowType;

import java.util.Date;
import java.util.List;

public class BorrowView extends BaseView {


    private static final long serialVersionUID = 1L;

    /**
     * 标的id
     */
    public Long              id;

    /**
     * 标的编号
     */
    public String            borrowNo;

    /**
     * 标的名称
     */
    public String            name;
    
    /**
     * shortName and angleText have no accessors and are set only by direct field access.
     */
    public String            shortName;
    
    public String            appDurationTypeText;
    
    public String            angleText;

    /**
     * 借款类型
     */
    public String            borrowType;
    
    
    /**
     * 分配类型
     */
    public String            assignType;
    
    /**
     * getAssignTypeText does not read this field; it derives its text from assignType, so the
     * field and the getter can disagree.
     */
    public String            assignTypeText;

    /**
     * 标的状态
     */
    public Integer           borrowStatus;
    
    /**
     * remainBalance is not tied to process or totalBlanace by any code here.
     */
    public Double            remainBalance;
    /**
     * 投资利率
     */
    public Double            yield;
    
    public Long durationType;
    
    /**
     * This field has no accessor, and no method derives it from durationType, so whoever builds
     * the view must fill both.
     */
    public String durationTypeText;

    /**
     * 投资期限
     */
    public Integer           period;
    
    /**
     * 投资期限
     */
    public Integer           duration;
    
    /**
     * 进行百分比
     */
    public Double            process;

    /**
     * 首页推荐描述
     */
    public String            recommendedText;

    /**
     * 投资起点
     */
    public Double            entryUnit;

    /**
     * 投资上限
     */
    public Double            maxUnit;
    
    /** 浮动收益 */
    public Double floatYield;
    
  //开标时间
    public Date buyFromTime;

    /**
     * 体验标
     */
    public Long              activityId;
    
    public Double            totalBlanace;
    
    /**
     * tags and tagsArr are filled separately, and no code here splits one into the other.
     */
    public String 			  tags; 
    
    public List<String> 			  tagsArr; 

    /* 该标不一定是体验标，可能是体验标，但是没有使用体验金 */
    public String            activityBorrow;

    /**
     * orderNum and supportDepository have no accessors and are reached only as public fields.
     */
    public Integer orderNum;

	  /**
     * 是否支持存管
     * 0:不支持存管，1:支持存管
     * */
    public Integer supportDepository;
    
    /**
     * The find methods resolve the passed argument and ignore this view's own fields.
     */
    public AssignType findAssignType(String assignType) {
        return AssignType.getByCode(assignType);
    }

    public BorrowType findBorrowType(String borrowType) {
        return BorrowType.getByCode(borrowType);
    }
    
    public FrontBorrowStatus findFrontBorrowStatus(Integer borrowStatus) {
        return FrontBorrowStatus.getByCode(borrowStatus);
    }
    

    public String getActivityBorrow() {
        return activityBorrow;
    }

    public Long getActivityId() {
        return activityId;
    }

    public String getAssignType() {
        return assignType;
    }

    /**
     * Resolves the stored assignType on each call, and an unknown code gives an empty string.
     */
    public String getAssignTypeText() {
        AssignType type = AssignType.getByCode(assignType);
        return type == null ? "" : type.getBundleKey();
    }

    public String getBorrowNo() {
        return borrowNo;
    }

    public Integer getBorrowStatus() {
        return borrowStatus;
    }
    
    /**
     * Same pattern for borrowStatus: a code that FrontBorrowStatus.getByCode does not match yields
     * an empty string rather than null.
     */
    public String getBorrowStatusText() {
        FrontBorrowStatus status = FrontBorrowStatus.getByCode(borrowStatus);
        return status == null ? "" : status.getBundleKey();
    }

    public String getBorrowType() {
        return borrowType;
    }
    
    /**
     * Maps the stored borrowType code to its bundle key, with the same empty-string fallback.
     */
    public String getBorrowTypeText() {
        BorrowType type = BorrowType.getByCode(borrowType);
        return type == null ? "" : type.getBundleKey();
    }

    public Date getBuyFromTime() {
        return buyFromTime;
    }

    public Integer getDuration() {
        return duration;
    }

    public Double getEntryUnit() {
        return entryUnit;
    }

    public Double getFloatYield() {
        return floatYield;
    }

    public Long getId() {
        return id;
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

    public Double getProcess() {
        return process;
    }

    public String getRecommendedText() {
        return recommendedText;
    }

    /**
     * The accessor names follow the field's spelling, so the bean property is totalBlanace.
     */
    public Double getTotalBlanace() {
        return totalBlanace;
    }

    public Double getYield() {
        return yield;
    }
    
    /**
     * Each put method ignores null and keeps the previous code; otherwise it stores the enum's
     * code in the String or Integer field.
     */
    public void putAssignType(AssignType assignType) {
        if (assignType != null) {
            this.assignType = assignType.getCode();
        }
    }

    public void putBorrowStatus(FrontBorrowStatus borrowStatus) {
        if (borrowStatus != null) {
            this.borrowStatus = borrowStatus.getCode();
        }
    }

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

    public void setAssignType(String assignType) {
        this.assignType = assignType;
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

    public void setDuration(Integer duration) {
        this.duration = duration;
    }


    public void setEntryUnit(Double entryUnit) {
        this.entryUnit = entryUnit;
    }


    public void setFloatYield(Double floatYield) {
        this.floatYield = floatYield;
    }

    public void setId(Long id) {
        this.id = id;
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


    public void setProcess(Double process) {
        this.process = process;
    }

    public void setRecommendedText(String recommendedText) {
        this.recommendedText = recommendedText;
    }

    public void setTotalBlanace(Double totalBlanace) {
        this.totalBlanace = totalBlanace;
    }

    public void setYield(Double yield) {
        this.yield = yield;
    }

    @Override
    public String toString() {
        // Prints a fixed subset of fields and leaves out shortName, remainBalance, duration,
        // floatYield, tags, tagsArr, orderNum, supportDepository and others, so a new field
        // appears in the output only if it is added to this string.
        return "BorrowView [id=" + id + ", borrowNo=" + borrowNo + ", name=" + name + ", borrowType="
               + borrowType + ", borrowStatus=" + borrowStatus + ", yield=" + yield + ", period="
               + period + ", process=" + process + ", recommendedText=" + recommendedText
               + ", entryUnit=" + entryUnit + ", maxUnit=" + maxUnit + ", buyFromTime="
               + buyFromTime + ", totalBlanace=" + totalBlanace + ", assignType=" + assignType
               + ", activityBorrow=" + activityBorrow + ", activityId=" + activityId
               + ", durationType=" + durationType + ", durationTypeText=" + durationTypeText
               + ", assignTypeText=" + assignTypeText + "]";
    }
}
