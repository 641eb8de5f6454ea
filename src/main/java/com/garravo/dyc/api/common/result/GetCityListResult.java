/*
 * Binds ListResult to CityListView as a named result type with a fixed serialVersionUID.
 */
package com.garravo.dyc.api.common.result;

import com.garravo.dyc.api.base.ListResult;
import com.garravo.dyc.api.entityview.CityListView;

public class GetCityListResult extends ListResult<CityListView> {
    private static final long serialVersionUID = 1L;
}
