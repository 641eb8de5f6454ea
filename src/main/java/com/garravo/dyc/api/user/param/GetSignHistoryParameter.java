/*
 * Carries a single query date, kept as a string with no format enforced.
 */
package com.garravo.dyc.api.user.param;

import com.garravo.dyc.api.base.BaseParameter;

public class GetSignHistoryParameter extends BaseParameter {
    private static final long serialVersionUID = 1L;

	/**
	 *  查询日期.
	 */
	public String queryDate;

}
