/*
 * Result whose payload, held by the ObjectResult base, is a WithdrawNewView.
 */
package com.garravo.dyc.api.trade.result;

import com.garravo.dyc.api.base.ObjectResult;
import com.garravo.dyc.api.entityview.WithdrawNewView;

public class WithdrawNewResult extends ObjectResult<WithdrawNewView> {

	private static final long serialVersionUID = 1L;

}
