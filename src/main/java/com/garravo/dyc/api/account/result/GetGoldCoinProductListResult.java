package com.garravo.dyc.api.account.result;

import com.garravo.dyc.api.base.ListResult;
import com.garravo.dyc.api.entityview.GoldCoinProductView;

/**
 * 查询金币兑换商品列表
 *
 * The payload is a list of GoldCoinProductView.
 */
public class GetGoldCoinProductListResult extends ListResult<GoldCoinProductView> {

    private static final long serialVersionUID = 1L;

}
