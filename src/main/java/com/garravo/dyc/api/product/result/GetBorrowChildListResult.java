/*
 * Binds ListResult to BorrowChildObjectView for a child borrow list response, and adds no members.
 */
package com.garravo.dyc.api.product.result;

import com.garravo.dyc.api.base.ListResult;
import com.garravo.dyc.api.entityview.BorrowChildObjectView;

/**
 * 获取对应标的子标列表 结果
 * 
 * 
 */
public class GetBorrowChildListResult extends ListResult<BorrowChildObjectView> {

	private static final long serialVersionUID = 1L;
}
