/*
 * Binds ListResult to BorrowView, the same element type the recommended list result uses.
 */
package com.garravo.dyc.api.product.result;

import com.garravo.dyc.api.base.ListResult;
import com.garravo.dyc.api.entityview.BorrowView;

/**
 * GetBorrowListResult 获取标列表
 * 
 * 
 */
public class GetBorrowListResult extends ListResult<BorrowView> {

	private static final long serialVersionUID = 1L;
}
