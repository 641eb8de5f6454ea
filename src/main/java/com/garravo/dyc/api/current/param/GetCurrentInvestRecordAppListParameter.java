/*
 * Holds paged request parameters for the app list of investment records under one demand-deposit
 * product, chosen by currentNo.
 */
package com.garravo.dyc.api.current.param;

import com.garravo.dyc.api.base.PageParameter;

/**
 * 查看活期投资记录App列表参数
 * 
 * 
 */
public class GetCurrentInvestRecordAppListParameter extends PageParameter {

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
