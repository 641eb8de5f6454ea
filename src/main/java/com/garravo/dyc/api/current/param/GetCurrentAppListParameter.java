/*
 * Holds request parameters for listing demand-deposit products in the app, adding a currentType
 * filter to the paging fields inherited from PageParameter.
 */
package com.garravo.dyc.api.current.param;

import com.garravo.dyc.api.base.PageParameter;

/**
 * 查看活期App列表参数
 * 
 * 
 */
public class GetCurrentAppListParameter extends PageParameter {

	private static final long serialVersionUID = 1L;

	/**
	 * 类型
	 */
	public String currentType;

	public String getCurrentType() {
		return currentType;
	}

	public void setCurrentType(String currentType) {
		this.currentType = currentType;
	}

}
