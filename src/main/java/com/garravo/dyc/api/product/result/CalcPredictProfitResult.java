/*
 * Fixes ObjectResult's payload to PredictProfitView, giving the profit calculation response its
 * own type.
 */
package com.garravo.dyc.api.product.result;

import com.garravo.dyc.api.base.ObjectResult;
import com.garravo.dyc.api.entityview.PredictProfitView;

/**
 * CalcPredictProfitResult 计算预期收益 结果
 * 
 * 
 */
public class CalcPredictProfitResult extends ObjectResult<PredictProfitView> {

	private static final long serialVersionUID = 1L;
}
