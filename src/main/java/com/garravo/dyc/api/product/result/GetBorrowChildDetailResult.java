/*
 * Fixes ObjectResult's payload to BorrowChildDetailView for the child borrow detail response, and
 * adds no members.
 */
package com.garravo.dyc.api.product.result;

import com.garravo.dyc.api.base.ObjectResult;
import com.garravo.dyc.api.entityview.BorrowChildDetailView;

/**
 * GetBorrowChildDetailResult 获取标详情 结果
 * 
 * 
 */
public class GetBorrowChildDetailResult extends ObjectResult<BorrowChildDetailView> {

	private static final long serialVersionUID = 1L;
}
