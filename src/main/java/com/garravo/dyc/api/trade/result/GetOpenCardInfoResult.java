/*
 * Result whose payload, held by the ObjectResult base, is an OpenCardInfoView.
 */
package com.garravo.dyc.api.trade.result;

import com.garravo.dyc.api.base.ObjectResult;
import com.garravo.dyc.api.entityview.OpenCardInfoView;

public class GetOpenCardInfoResult extends ObjectResult<OpenCardInfoView> {

	private static final long serialVersionUID = 1L;

}
