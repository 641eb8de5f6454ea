/*
 * Payload-free result; everything it reports comes from BaseResult.
 */
package com.garravo.dyc.api.trade.result;

import com.garravo.dyc.api.base.BaseResult;

public class SubscribeBorrowResult extends BaseResult {

	private static final long serialVersionUID = 1L;

}
