/*
 * Result carrying no payload and relying entirely on what BaseResult provides.
 */
package com.garravo.dyc.api.trade.result;

import com.garravo.dyc.api.base.BaseResult;

public class RedemptionCurrentResult extends BaseResult {
	private static final long serialVersionUID = 1L;
}
