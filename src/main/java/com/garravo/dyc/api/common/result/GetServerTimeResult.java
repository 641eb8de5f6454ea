/*
 * Binds ObjectResult to CurrentTimeView as a named result type with a fixed serialVersionUID.
 */
package com.garravo.dyc.api.common.result;

import com.garravo.dyc.api.base.ObjectResult;
import com.garravo.dyc.api.entityview.CurrentTimeView;

public class GetServerTimeResult extends ObjectResult<CurrentTimeView> {
    private static final long serialVersionUID = 1L;
}
