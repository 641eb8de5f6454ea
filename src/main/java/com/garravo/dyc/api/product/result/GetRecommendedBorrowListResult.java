/*
 * Binds ListResult to BorrowView, the same element type the general borrow list result uses.
 */
package com.garravo.dyc.api.product.result;

import com.garravo.dyc.api.base.ListResult;
import com.garravo.dyc.api.entityview.BorrowView;

/**
 * GetRecommendedBorrowListResult 获取推荐标列表 结果
 * 
 * 
 */
public class GetRecommendedBorrowListResult extends ListResult<BorrowView> {

	private static final long serialVersionUID = 1L;
}
