/*
 * Result with no payload; all of its state comes from BaseResult.
 */
package com.garravo.dyc.api.trade.result;

import com.garravo.dyc.api.base.BaseResult;

public class RechargeNewResult  extends BaseResult {

	private static final long serialVersionUID = 1L;
	
}
