package com.garravo.dyc.api.account.param;

import com.garravo.dyc.api.base.BaseParameter;

/**
 * 查看我的推荐排名. Adds no fields beyond BaseParameter; the user comes from the login token.
 */
public class GetMyPromotRankPrameter extends BaseParameter {

    private static final long serialVersionUID = 1L;
}
