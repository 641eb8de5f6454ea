/*
 * Binds ObjectResult to PopupWindowView as a named result type with a fixed serialVersionUID.
 */
package com.garravo.dyc.api.common.result;

import com.garravo.dyc.api.base.ObjectResult;
import com.garravo.dyc.api.entityview.PopupWindowView;

public class PopupWindowResult extends ObjectResult<PopupWindowView> {
    private static final long serialVersionUID = 1L;
}
