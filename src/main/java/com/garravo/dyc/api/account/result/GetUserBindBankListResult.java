package com.garravo.dyc.api.account.result;

import com.garravo.dyc.api.base.ListResult;
import com.garravo.dyc.api.entityview.UserBindBankView;

/**
 * 获取我的银行卡信息
 *
 * The payload is a list of UserBindBankView.
 */
public class GetUserBindBankListResult extends ListResult<UserBindBankView> {

    private static final long serialVersionUID = 1L;

}
