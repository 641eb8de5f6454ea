/*
 * Carries one public field, the child borrow number, on top of BaseParameter, and the field starts
 * null.
 */
package com.garravo.dyc.api.product.param;

import com.garravo.dyc.api.base.BaseParameter;

/**
 * GetBorrowChildDetailParameter 获取标详情 参数
 * 
 * 
 */
public class GetBorrowChildDetailParameter extends BaseParameter {

	private static final long serialVersionUID = 1L;

	public String childBorrowNo;
}
