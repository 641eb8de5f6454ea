/*
 * Named response for the gold-coin info query, fixing ObjectResult's type argument to
 * GoldCoinInfoView with nothing added.
 */
package com.garravo.dyc.api.account.result;

import com.garravo.dyc.api.base.ObjectResult;
import com.garravo.dyc.api.entityview.GoldCoinInfoView;

/**
 * 查询金币信息
 *
 * The payload is one GoldCoinInfoView.
 */
public class GetGoldCoinInfoResult extends ObjectResult<GoldCoinInfoView> {

    private static final long serialVersionUID = 1L;

}
