package com.garravo.dyc.api.account.result;

import com.garravo.dyc.api.base.ListResult;
import com.garravo.dyc.api.entityview.GoldCoinView;

/**
 * 查询我的金币列表
 *
 * The payload is a list of GoldCoinView.
 */
public class GetGoldCoinListResult extends ListResult<GoldCoinView> {

    private static final long serialVersionUID = 1L;

}
