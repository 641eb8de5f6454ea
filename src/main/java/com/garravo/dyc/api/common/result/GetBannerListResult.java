/*
 * Binds ListResult to BannerView as a named result type with a fixed serialVersionUID.
 */
package com.garravo.dyc.api.common.result;

import com.garravo.dyc.api.base.ListResult;
import com.garravo.dyc.api.entityview.BannerView;

public class GetBannerListResult extends ListResult<BannerView> {
    private static final long serialVersionUID = 1L;
}
