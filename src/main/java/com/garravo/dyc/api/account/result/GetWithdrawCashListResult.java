package com.garravo.dyc.api.account.result;

import com.garravo.dyc.api.base.ListResult;
import com.garravo.dyc.api.entityview.WithdrawCashView;

/**
 * 提现详情
 *
 * The payload is a list of WithdrawCashView.
 */
public class GetWithdrawCashListResult extends ListResult<WithdrawCashView> {

    private static final long serialVersionUID = 1L;

}
