/*
 * Carries nothing beyond BaseParameter, so the recommended list request takes no extra input here.
 */
package com.garravo.dyc.api.product.param;

import com.garravo.dyc.api.base.BaseParameter;

/**
 * GetRecommendedBorrowListParameter 获取推荐标列表参数
 * 
 * 
 */
public class GetRecommendedBorrowListParameter extends BaseParameter {

	private static final long serialVersionUID = 1L;

}
