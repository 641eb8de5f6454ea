/*
 * Binds ObjectResult to VersionView under a named result type with a fixed serialVersionUID.
 */
package com.garravo.dyc.api.common.result;

import com.garravo.dyc.api.base.ObjectResult;
import com.garravo.dyc.api.entityview.VersionView;

public class CheckVersionResult extends ObjectResult<VersionView> {
    private static final long serialVersionUID = 1L;
}
