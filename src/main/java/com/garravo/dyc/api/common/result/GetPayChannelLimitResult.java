/*
 * Binds ListResult to PayChannelLimitView as a named result type, adding only a serialVersionUID.
 */
package com.garravo.dyc.api.common.result;

import com.garravo.dyc.api.base.ListResult;
import com.garravo.dyc.api.entityview.PayChannelLimitView;

public class GetPayChannelLimitResult extends ListResult<PayChannelLimitView> {
    private static final long serialVersionUID = 1L;
}
