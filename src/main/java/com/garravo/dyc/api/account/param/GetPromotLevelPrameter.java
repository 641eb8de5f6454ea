package com.garravo.dyc.api.account.param;

import com.garravo.dyc.api.base.BaseParameter;

/**
 * 查询用户推荐等级信息. Adds no fields beyond BaseParameter.
 */
public class GetPromotLevelPrameter extends BaseParameter {

    private static final long serialVersionUID = 1L;
}
