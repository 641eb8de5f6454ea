/*
 * Result wrapping an LLPrepositPayInfoView as its payload through the generic ObjectResult base.
 */
package com.garravo.dyc.api.trade.result;

import com.garravo.dyc.api.base.ObjectResult;
import com.garravo.dyc.api.entityview.LLPrepositPayInfoView;

public class RechargeCashResult extends ObjectResult<LLPrepositPayInfoView> {
	private static final long serialVersionUID = 1L;

}
