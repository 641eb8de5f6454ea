package com.garravo.dyc.api.entityview;

import java.math.BigDecimal;
import java.util.Date;

public class BorrowChildDetailView extends BaseView {
	
	/**
	 * Public here, while most other views keep this private. Its value still follows the usual
	 * serialization rules.
	 */
	public static final long serialVersionUID = 1L;

	
	public String recommendedText; //首页推荐描述
	
	public Long id; //标的id
	
	public Long userId; //用户ID
	
	public String userName;
	
	public Long parentId;//标的父id

	public String name; //标的名称
	
	public String description; //描述
	
	public String borrowNo; //标的编号
	
	public String parentBorrowNo; //父标的编号
	
	/**
	 * A primitive int, so it reads 0 when never set. Zero cannot be told apart from "not
	 * provided".
	 */
	public int dayOrMonth; //标的类型: 按天/月
	
	/**
	 * Also a primitive int that defaults to 0. It is an int here, while BorrowDetailView holds
	 * repayType as a String.
	 */
	public int repayType; //还款方式
	
	/**
	 * These amounts are binary Doubles and can carry rounding error. The real rate and interest
	 * fields below use BigDecimal instead.
	 */
	public Double borrowAmount; //借款金额 标的总金额
	public Double realBalance; //实投金额
	public Double redPacketBalance; //红包投标金额
	/**
	 * The field is spelled totalBlanace. Renaming it changes the field name that anything reading
	 * this view by name relies on.
	 */
	public Double totalBlanace; //折算总金额（实际投标金额+红包+全局红包）
	public Double yield; //年利率
	public BigDecimal realRate;//真实收益率
	public BigDecimal realInterest;//真实收益
	public BigDecimal borrowerRepaymentRate;
	public Integer period; //标的期限
	public Integer enterLevel; //准入等级
	public String effectiveTime;//投资有效时间
	
	public Integer investCount; //可投份数
	
	public Date actualProfitTime; //预期收益时间
	
	public Double entryUnit; //起投份数
	public Double maxUnit; //最多投资单位	基金产品字段
	public Double fee; //手续费比例
	public Double floatYield; //浮动收益 基金产品字段 forecast net value
	
	public String tags; //标的标签
	public Integer supportDepository; //是否是存管标
	
	public Date buyFromTime; 
	
	public Date collectTime;
	
	public Double leftAmount;
	
	public Date repayTime;
	
	public Integer repayUserCount;
	
	public Date fullTime;
	
	public Integer investUserCount;
	
	public Long durationType;
	
	public Integer duration; //锁定期数
	
	public Integer borrowAccountType; //标的账户类型
	
	public String introductionUrl; //介绍URL
	
	public Double process; //投资进度
	
	public String appDurationTypeText;
	
	public Integer borrowStatus;//标的状态
	
	public String insurance;
	
	public String introduceDesc;//产品简介

	public String batchId;
	
	public String assignType; //分配类型
	
	public String assignTypeText;
	
	public Integer repayAssignType;//还款分配类型

	public Long activityId; //活动id

	public Integer serviceCharge;//是否有手续费
	
	public String serviceChargeText;
	
	public String batchNo; //批次号
    
    public Date predictProfitTime;//预期收益时间

	public String borrowType;//投资类型
	
	/**
	 * Held as a String, unlike the Date fields, so its format is whatever the producer writes.
	 */
	public String createdTime;
	public String createdUserName;
	
	public String priorityLevel;
	
	/**是否推送 0不推 1推
     */
    public Integer appPush;

	public Date reviewFailTime;

	/**
	 * 标的图片
	 */
	public String borrowPic;

	public Date endedTime;

}
