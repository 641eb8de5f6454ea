/*
 * Names the invest-order detail response by binding ObjectResult to InvestOrderDetailView; the
 * class declares no members beyond its version id.
 */
package com.garravo.dyc.api.account.result;

import com.garravo.dyc.api.base.ObjectResult;
import com.garravo.dyc.api.entityview.InvestOrderDetailView;

/**
 * 获取投资订单详情
 *
 * The payload is one InvestOrderDetailView.
 */
public class GetInvestOrderDetailResult extends ObjectResult<InvestOrderDetailView> {

    private static final long serialVersionUID = 1L;

}
