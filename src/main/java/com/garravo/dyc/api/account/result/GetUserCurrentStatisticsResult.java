/*
 * Response for demand-deposit earnings statistics, binding ObjectResult's type argument to
 * UserCurrentStatisticsView; adds no members of its own.
 */
package com.garravo.dyc.api.account.result;

import com.garravo.dyc.api.base.ObjectResult;
import com.garravo.dyc.api.entityview.UserCurrentStatisticsView;

/**
 * 获取活期收益统计信息
 *
 * The payload is one UserCurrentStatisticsView.
 */
public class GetUserCurrentStatisticsResult extends ObjectResult<UserCurrentStatisticsView> {

    private static final long serialVersionUID = 1L;

}
