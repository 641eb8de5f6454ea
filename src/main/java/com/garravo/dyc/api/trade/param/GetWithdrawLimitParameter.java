/*
 * Request parameter that adds nothing to BaseParameter except its serial version id.
 */
package com.garravo.dyc.api.trade.param;

import com.garravo.dyc.api.base.BaseParameter;

public class GetWithdrawLimitParameter extends BaseParameter {
	private static final long serialVersionUID = 1L;
}
