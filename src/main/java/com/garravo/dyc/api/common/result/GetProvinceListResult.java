/*
 * Binds ListResult to ProvinceListView as a named result type with a fixed serialVersionUID.
 */
package com.garravo.dyc.api.common.result;

import com.garravo.dyc.api.base.ListResult;
import com.garravo.dyc.api.entityview.ProvinceListView;

public class GetProvinceListResult extends ListResult<ProvinceListView> {
    private static final long serialVersionUID = 1L;
}
