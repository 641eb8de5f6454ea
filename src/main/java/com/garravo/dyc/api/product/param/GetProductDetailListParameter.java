/*
 * Adds a parent id to PageParameter for listing the children of one parent borrow.
 */
package com.garravo.dyc.api.product.param;

import com.garravo.dyc.api.base.PageParameter;

/**
 * 获取散标产品子标列表 参数
 * 
 * 
 */
public class GetProductDetailListParameter extends PageParameter {

	private static final long serialVersionUID = 1L;

	// 散标父标id
	public Long parentId;
}
