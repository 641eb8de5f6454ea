/*
 * Result with no payload that adds nothing to BaseResult beyond serialization.
 */
package com.garravo.dyc.api.trade.result;

import com.garravo.dyc.api.base.BaseResult;

public class InvestCurrentResult extends BaseResult {
	private static final long serialVersionUID = 1L;
}
