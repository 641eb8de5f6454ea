/*
 * Despite the list name, this extends ObjectResult and holds one RepaymentOrderDataView rather
 * than being a ListResult.
 */
package com.garravo.dyc.api.product.result;

import com.garravo.dyc.api.base.ObjectResult;
import com.garravo.dyc.api.entityview.RepaymentOrderDataView;

/**
 * GetChildRepaymentPlanListResult 获取子标回款计划列表结果
 * 
 * 
 */
public class GetChildRepaymentPlanListResult extends ObjectResult<RepaymentOrderDataView> {

	private static final long serialVersionUID = 1L;
}
