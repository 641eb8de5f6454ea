/*
 * Holds request parameters for a demand-deposit product's yield detail list. currentNo picks the
 * product and days holds a day count. Both fields are public and also reachable through getters
 * and setters.
 */
package com.garravo.dyc.api.current.param;

import com.garravo.dyc.api.base.BaseParameter;

/**
 * 获取活期标收益详情列表
 * 
 * 
 */
public class GetCurrentYieldListParameter extends BaseParameter {

	private static final long serialVersionUID = 1L;

	/**
	 * 标的编号
	 */
	public String currentNo;

	/**
	 * 天数
	 */
	public Integer days;

	public String getCurrentNo() {
		return currentNo;
	}

	public Integer getDays() {
		return days;
	}

	public void setCurrentNo(String currentNo) {
		this.currentNo = currentNo;
	}

	public void setDays(Integer days) {
		this.days = days;
	}

}
