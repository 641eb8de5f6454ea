/*
 * Holds request parameters for fetching which trade functions one demand-deposit product allows,
 * identified by currentNo.
 */
package com.garravo.dyc.api.current.param;

import com.garravo.dyc.api.base.BaseParameter;

/**
 * 获取活期标交易功能参数
 * 
 * 
 */
public class GetCurrentTradePowerParameter extends BaseParameter {

	private static final long serialVersionUID = 1L;

	/**
	 * 标的编号
	 */
	public String currentNo;

	public String getCurrentNo() {
		return currentNo;
	}

	public void setCurrentNo(String currentNo) {
		this.currentNo = currentNo;
	}

}
