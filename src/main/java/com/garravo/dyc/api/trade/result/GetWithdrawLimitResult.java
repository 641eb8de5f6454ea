/*
 * Result wrapping a WithdrawLimitView as its payload through the generic ObjectResult base.
 */
package com.garravo.dyc.api.trade.result;

import com.garravo.dyc.api.base.ObjectResult;
import com.garravo.dyc.api.entityview.WithdrawLimitView;

public class GetWithdrawLimitResult extends ObjectResult<WithdrawLimitView> {

	private static final long serialVersionUID = 1L;

}
