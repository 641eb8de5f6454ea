/*
 * Binds ListResult to ProductDetailListView for a child product list, and adds no members.
 */
package com.garravo.dyc.api.product.result;

import com.garravo.dyc.api.base.ListResult;
import com.garravo.dyc.api.entityview.ProductDetailListView;

/**
 * 获取子标列表 结果
 * 
 * 
 */
public class GetProductDetailListResult extends ListResult<ProductDetailListView> {

	private static final long serialVersionUID = 1L;
}
