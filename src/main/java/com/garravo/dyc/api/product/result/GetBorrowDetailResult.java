/*
 * Fixes ObjectResult's payload to BorrowDetailView for the borrow detail response, and adds no
 * members.
 */
package com.garravo.dyc.api.product.result;

import com.garravo.dyc.api.base.ObjectResult;
import com.garravo.dyc.api.entityview.BorrowDetailView;

/**
 * GetBorrowDetailResult 获取标详情 结果
 * 
 * 
 */
public class GetBorrowDetailResult extends ObjectResult<BorrowDetailView> {

	private static final long serialVersionUID = 1L;
}
