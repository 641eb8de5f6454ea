package com.garravo.dyc.api.account.result;

import com.garravo.dyc.api.base.ListResult;
import com.garravo.dyc.api.entityview.InvestChildOrderView;

/**
 * 获取子订单
 *
 * The payload is a list of InvestChildOrderView.
 */
public class GetInvestChildOrderListResult extends ListResult<InvestChildOrderView> {

    private static final long serialVersionUID = 1L;

}
