/*
 * Result wrapping a CanWithDrawMoneyView as its payload through the generic ObjectResult base.
 */
package com.garravo.dyc.api.trade.result;

import com.garravo.dyc.api.base.ObjectResult;
import com.garravo.dyc.api.entityview.CanWithDrawMoneyView;

public class GetCanWithdrawMoneyResult extends ObjectResult<CanWithDrawMoneyView> {
    private static final long serialVersionUID = 1L;

}
