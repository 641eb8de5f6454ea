/*
 * Named response type for my promotion rank, fixing ObjectResult's type argument to
 * MyPromotRankView and declaring nothing else.
 */
package com.garravo.dyc.api.account.result;

import com.garravo.dyc.api.base.ObjectResult;
import com.garravo.dyc.api.entityview.MyPromotRankView;

/**
 * 查看我的推荐排名(信息)
 *
 * The payload is one MyPromotRankView.
 */
public class GetMyPromotRankResult extends ObjectResult<MyPromotRankView> {

    private static final long serialVersionUID = 1L;

}
