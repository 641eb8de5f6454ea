/*
 * Request parameter with no fields of its own beyond those of BaseParameter.
 */
package com.garravo.dyc.api.trade.param;

import com.garravo.dyc.api.base.BaseParameter;

public class GetOpenCardInfoParameter extends BaseParameter {
	private static final long serialVersionUID = 1L;

	public GetOpenCardInfoParameter() {
	}

}
