package com.garravo.dyc.api.account.result;

import com.garravo.dyc.api.base.ListResult;
import com.garravo.dyc.api.entityview.PromotRankView;

/**
 * 推荐排名(信息)
 *
 * The payload is a list of PromotRankView.
 */
public class GetPromotRankResult extends ListResult<PromotRankView> {

    private static final long serialVersionUID = 1L;

}
