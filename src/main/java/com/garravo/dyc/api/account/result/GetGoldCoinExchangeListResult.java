package com.garravo.dyc.api.account.result;

import com.garravo.dyc.api.base.ListResult;
import com.garravo.dyc.api.entityview.GoldCoinExchangeView;

/**
 * 查询金币可兑现列表
 *
 * The payload is a list of GoldCoinExchangeView.
 */
public class GetGoldCoinExchangeListResult extends ListResult<GoldCoinExchangeView> {

    private static final long serialVersionUID = 1L;

}
