/*
 * Wraps an ActiveRedeemCodeView as the payload of a result through the generic ObjectResult base.
 */
package com.garravo.dyc.api.redeem.result;

import com.garravo.dyc.api.base.ObjectResult;
import com.garravo.dyc.api.entityview.ActiveRedeemCodeView;

public class ActiveRedeemResult extends ObjectResult<ActiveRedeemCodeView> {

	private static final long serialVersionUID = 1L;

}
