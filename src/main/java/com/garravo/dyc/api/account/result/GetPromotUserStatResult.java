/*
 * Response for the promotion statistics query, binding ObjectResult's type argument to
 * PromotUserStatView with no added fields.
 */
package com.garravo.dyc.api.account.result;

import com.garravo.dyc.api.base.ObjectResult;
import com.garravo.dyc.api.entityview.PromotUserStatView;

/**
 * 查看推荐统计
 *
 * The payload is one PromotUserStatView.
 */
public class GetPromotUserStatResult extends ObjectResult<PromotUserStatView> {

    private static final long serialVersionUID = 1L;

}
