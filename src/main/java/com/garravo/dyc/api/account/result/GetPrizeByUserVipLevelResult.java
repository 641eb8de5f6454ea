/*
 * Names the member-privilege response by fixing ObjectResult's type argument to
 * PrizeByUserVipLevelView, with no members of its own.
 */
package com.garravo.dyc.api.account.result;

import com.garravo.dyc.api.base.ObjectResult;
import com.garravo.dyc.api.entityview.PrizeByUserVipLevelView;

/**
 * 会员特权
 *
 * The payload is one PrizeByUserVipLevelView.
 */
public class GetPrizeByUserVipLevelResult extends ObjectResult<PrizeByUserVipLevelView> {

    private static final long serialVersionUID = 1L;

}
