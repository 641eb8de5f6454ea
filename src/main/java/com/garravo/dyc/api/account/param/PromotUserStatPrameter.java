package com.garravo.dyc.api.account.param;

import com.garravo.dyc.api.base.BaseParameter;

/**
 * 查看推荐统计. Adds no fields beyond BaseParameter.
 */
public class PromotUserStatPrameter extends BaseParameter {

    private static final long serialVersionUID = 1L;
}
