package com.garravo.dyc.api.account.result;

import com.garravo.dyc.api.base.ListResult;
import com.garravo.dyc.api.entityview.BankListInfoView;

/**
 * 获取银行卡列表
 *
 * The payload is a list of BankListInfoView.
 */
public class GetBankListInfoResult extends ListResult<BankListInfoView> {

    private static final long serialVersionUID = 1L;

}
