/*
 * Carries the borrow number to check as a public field with a plain getter and setter, and the
 * field starts null.
 */
package com.garravo.dyc.api.product.param;

import com.garravo.dyc.api.base.BaseParameter;

/**
 * IsActivityBorrowParameter
 * 
 * 
 */
public class IsActivityBorrowParameter extends BaseParameter {

	private static final long serialVersionUID = 1L;

    // 标编号
    public String borrowNo;

    public String getBorrowNo() {
        return borrowNo;
    }

    public void setBorrowNo(String borrowNo) {
        this.borrowNo = borrowNo;
    }

}
