package com.garravo.dyc.api.entityview;

import java.util.Date;

/**
 * yield uses a 100x scale, unlike the percent fields in the current-product views: 12.5% is stored
 * as 1250.
 */
public class DetailViewForInvest extends BaseView {

	/**
	 * Changing this breaks deserialization of instances written earlier.
	 */
	private static final long serialVersionUID = 1L;

	/** 主键ID */
	public Long id;

	/** 项目名称 */
	public String name;

	/** 项目期限 */
	public Integer duration;

	/** 项目期限, 期或月 */
	public String appDurationTypeText;

	/**
	 * 项目期限类型（天，周，或月） （标的返回）
	 */
	public Long durationType;

	/** 项目投资编号 */
	public String borrowNo;
	
	/**
	 * 借款编号
	 */
	public String activityBorrow;

	/** 上架时间 */
	public Date collectTime;

	/** 加入起始日 */
	public Date buyFromTime;

	/** 预计加入结束日；没有就不返回 */
	public Date endedTime;

	/** 放款时间 */
	public Date predictProfitTime;

	/** 预计还款时间 */
	public Date repayTime;

	/** 实际还款时间 */
	public Date actualProfitTime;

	/** 预期年化率:值-100倍：1%-->100 */
	public Double yield;

	/** 融资额-单位：元 */
	public Double borrowAmount;

	/** 进度条 */
	public Double process;

	/** 投资人 */
	public Integer investUserCount;

	/** 销售总份数 */
	public Integer investCount;

	/** 起投份数 */
	public Double entryUnit;

	/** 投资最高 */
	public Double maxUnit;

	/** 最后一份投资金额 */
	public Double leftAmount;

	/** 标的状态 */
	public Integer borrowStatus;

	/** 推荐语 */
	public String recommendedText;

	/** 类型名称 */
	public String assignTypeText;

	/** 派息类型（天） */
	public String repayType;

	/** 还款人数 */
	public Integer repayUserCount;

	/** 标的ID */
	public Long activityId;

	/** 是否支持存管 */
	public Integer supportDepository;

	/**
	 * 标的类型
	 */
	public String borrowType;

	/**
	 * 产品编号
	 */
	public String assignType;
	/**
	 * 期数
	 */
	public Integer period;

	/** 浮动奖励 */
	public Double floatYield;

	/**
	 * 满标时间,和还款时间共同表示,项目的收益期
	 */
	public Date fullTime;

	/**标的详情**/
	/**项目简介介绍页面URL*/
	public String introductionUrl;
	/**投资人保险保障保函URL**/
	public String insurance;
	/**风险担保措施介绍页面URL**/
	public String securityUrl;

	/**标的描述**/
	public String description;
}
