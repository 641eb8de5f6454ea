/*
 * Adds a child borrow id to PageParameter for a paged repayment plan query, and the id stays null
 * until set.
 */
package com.garravo.dyc.api.product.param;

import com.garravo.dyc.api.base.PageParameter;

/**
 * GetChildRepaymentPlanListParameter 获取子标回款计划列表参数
 * 
 * 
 */
public class GetChildRepaymentPlanListParameter extends PageParameter {

	private static final long serialVersionUID = 1L;

	// 子标id
	public Long childBorrowId;
}
