package com.garravo.dyc.api.account.result;

import com.garravo.dyc.api.base.ListResult;
import com.garravo.dyc.api.entityview.RechargeView;

/**
 * 查询充值列表
 *
 * The payload is a list of RechargeView.
 */
public class GetRechargeListResult extends ListResult<RechargeView> {

    private static final long serialVersionUID = 1L;

}
