package com.garravo.dyc.api.account.result;

import com.garravo.dyc.api.base.ListResult;
import com.garravo.dyc.api.entityview.InvestOrderView;

/**
 * 查询投资订单
 *
 * The payload is a list of InvestOrderView.
 */
public class GetInvestOrderListResult extends ListResult<InvestOrderView> {

    private static final long serialVersionUID = 1L;

}
