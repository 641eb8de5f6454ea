/*
 * Request parameter holding an amount, a borrow number and a red-packet id string, each with a
 * plain getter and setter.
 */
package com.garravo.dyc.api.account.param;

import com.garravo.dyc.api.base.BaseParameter;

public class CheckRedPacketParameter extends BaseParameter {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed Double, so it stays null until set, and a null amount is a legal state here.
     */
    public Double amount;

    public String borrowNo;

    /**
     * One string rather than a list; how several ids are joined is left to the caller.
     */
    public String redPacketIds;

    public Double getAmount() {
        return amount;
    }

    public String getBorrowNo() {
        return borrowNo;
    }

    public String getRedPacketIds() {
        return redPacketIds;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setBorrowNo(String borrowNo) {
        this.borrowNo = borrowNo;
    }

    public void setRedPacketIds(String redPacketIds) {
        this.redPacketIds = redPacketIds;
    }

}
