/*
 * Payload-free result that adds nothing to BaseResult but its serial id.
 */
package com.garravo.dyc.api.trade.result;

import com.garravo.dyc.api.base.BaseResult;

public class RechargeConfirmResult extends BaseResult {
	private static final long serialVersionUID = 1L;
}
