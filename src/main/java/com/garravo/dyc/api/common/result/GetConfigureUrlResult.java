/*
 * Binds ObjectResult to ConfigureUrlView as a named result type, adding only a serialVersionUID.
 */
package com.garravo.dyc.api.common.result;

import com.garravo.dyc.api.base.ObjectResult;
import com.garravo.dyc.api.entityview.ConfigureUrlView;

public class GetConfigureUrlResult extends ObjectResult<ConfigureUrlView> {
    private static final long serialVersionUID = 1L;
}
