/*
 * Binds ObjectResult to SwitchStatusView as a named result type, adding only a serialVersionUID.
 */
package com.garravo.dyc.api.common.result;

import com.garravo.dyc.api.base.ObjectResult;
import com.garravo.dyc.api.entityview.SwitchStatusView;

public class GetSwitchStatusResult extends ObjectResult<SwitchStatusView> {
    private static final long serialVersionUID = 1L;
}
