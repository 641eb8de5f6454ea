/*
 * Result whose payload, held by the ObjectResult base, is a WithdrawCashView.
 */
package com.garravo.dyc.api.trade.result;

import com.garravo.dyc.api.base.ObjectResult;
import com.garravo.dyc.api.entityview.WithdrawCashView;

public class WithdrawCashResult extends ObjectResult<WithdrawCashView> {

	private static final long serialVersionUID = 1L;

}
