/*
 * Adds a parent id to PageParameter for a child borrow list query.
 */
package com.garravo.dyc.api.product.param;

import com.garravo.dyc.api.base.PageParameter;

/**
 * 给对应的borrow标获取子标列表 参数
 * 
 * 
 */
public class GetBorrowChildListParameter extends PageParameter {

	private static final long serialVersionUID = 1L;

	public Long parentId;
}
