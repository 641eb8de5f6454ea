/*
 * Named response for the user's promotion level, fixing ObjectResult's type argument to
 * CurrentPromotView; declares no other members.
 */
package com.garravo.dyc.api.account.result;

import com.garravo.dyc.api.base.ObjectResult;
import com.garravo.dyc.api.entityview.CurrentPromotView;

/**
 * 查询用户推荐等级信息
 *
 * The payload is one CurrentPromotView.
 */
public class GetPromotLevelResult extends ObjectResult<CurrentPromotView> {

    private static final long serialVersionUID = 1L;

}
