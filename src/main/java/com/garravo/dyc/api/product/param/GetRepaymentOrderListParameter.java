/*
 * Pages repayment orders by borrow id and holding id, which are kept in private fields reached
 * only through the accessors above.
 */
package com.garravo.dyc.api.product.param;

import com.garravo.dyc.api.base.PageParameter;

/**
 * GetRepaymentOrderListParameter 获取回款计划列表参数
 * 
 * 
 */
public class GetRepaymentOrderListParameter extends PageParameter {

	private static final long serialVersionUID = 1L;

	// 产品id
	public Long getBorrowId() {
		return borrowId;
	}

	public void setBorrowId(Long borrowId) {
		this.borrowId = borrowId;
	}

	// 持仓id
	public Long getHoldingId() {
		return holdingId;
	}

	public void setHoldingId(Long holdingId) {
		this.holdingId = holdingId;
	}

	/**
	 * Both ids start null until a setter is called.
	 */
	private Long borrowId;
	private Long holdingId;
}
