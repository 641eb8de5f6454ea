/*
 * Binds ObjectResult to AppNavigationSkinView as a named result type, adding only a
 * serialVersionUID.
 */
package com.garravo.dyc.api.common.result;

import com.garravo.dyc.api.base.ObjectResult;
import com.garravo.dyc.api.entityview.AppNavigationSkinView;

public class GetAppNavigationSkinResult extends ObjectResult<AppNavigationSkinView> {
    private static final long serialVersionUID = 1L;
}
