/*
 * Binds ListResult to HelpView as a named result type with a serialVersionUID.
 */
package com.garravo.dyc.api.common.result;

import com.garravo.dyc.api.base.ListResult;
import com.garravo.dyc.api.entityview.HelpView;

public class GetHelpListResult extends ListResult<HelpView> {
    private static final long serialVersionUID = 1L;
}
