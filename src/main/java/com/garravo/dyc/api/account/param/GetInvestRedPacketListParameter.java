/*
 * Extends the base parameter type with an amount and a borrow number, each with a plain getter and
 * setter and no validation.
 */
package com.garravo.dyc.api.account.param;

import com.garravo.dyc.api.base.BaseParameter;

public class GetInvestRedPacketListParameter extends BaseParameter {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed Double, so an unset amount reads as null rather than zero.
     */
    public Double             amount;

    public String             borrowNo;

    public Double getAmount() {
        return amount;
    }

    public String getBorrowNo() {
        return borrowNo;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setBorrowNo(String borrowNo) {
        this.borrowNo = borrowNo;
    }

}
