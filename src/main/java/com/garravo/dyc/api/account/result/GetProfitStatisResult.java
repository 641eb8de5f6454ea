/*
 * Response for the profit summary query, binding ObjectResult's type argument to ProfitStatisView
 * and adding nothing.
 */
package com.garravo.dyc.api.account.result;

import com.garravo.dyc.api.base.ObjectResult;
import com.garravo.dyc.api.entityview.ProfitStatisView;

/**
 * 盈利简况查询
 *
 * The payload is one ProfitStatisView.
 */
public class GetProfitStatisResult extends ObjectResult<ProfitStatisView> {

    private static final long serialVersionUID = 1L;

}
