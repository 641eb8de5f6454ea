/*
 * Request parameter that adds one public borrowId, which may be null, to what BaseParameter
 * carries.
 */
package com.garravo.dyc.api.trade.param;

import com.garravo.dyc.api.base.BaseParameter;

public class GetUserVipInterestParameter extends BaseParameter {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * 标的ID
	 */
	public Long borrowId;

}
