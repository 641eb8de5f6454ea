/*
 * Represents one yield-detail row: product number and name, record date, balance, and expected
 * versus assigned yield. It has no logic. The fields are public, and the getters and setters read
 * and write them directly, so both routes see the same values.
 */
package com.garravo.dyc.api.entityview;

import java.util.Date;

/**
 * 龙宝收益详情
 * @ClassName: UserCurrentYieldAppListView
 */
public class UserCurrentYieldAppListView extends BaseView
{
    private static final long serialVersionUID = 1L;

    public String currentNo;
    /**
     * recordDate is a mutable java.util.Date stored by reference, so changing the passed object
     * after the set also changes this row.
     */
    public Date recordDate;
    public Double currentBalance;
    /**
     * expectYieldBalance and assignYieldBalance are independent fields; nothing here derives one
     * from the other or from currentBalance.
     */
    public Double expectYieldBalance;
    public Double assignYieldBalance;
    public String currentName;

    public String getCurrentNo()
    {
        return currentNo;
    }

    public void setCurrentNo(String currentNo)
    {
        this.currentNo = currentNo;
    }

    public Date getRecordDate()
    {
        return recordDate;
    }

    public void setRecordDate(Date recordDate)
    {
        this.recordDate = recordDate;
    }

    public Double getCurrentBalance()
    {
        return currentBalance;
    }

    public void setCurrentBalance(Double currentBalance)
    {
        this.currentBalance = currentBalance;
    }

    public Double getExpectYieldBalance()
    {
        return expectYieldBalance;
    }

    public void setExpectYieldBalance(Double expectYieldBalance)
    {
        this.expectYieldBalance = expectYieldBalance;
    }

    public Double getAssignYieldBalance()
    {
        return assignYieldBalance;
    }

    public void setAssignYieldBalance(Double assignYieldBalance)
    {
        this.assignYieldBalance = assignYieldBalance;
    }

    public String getCurrentName() {
        return currentName;
    }

    public void setCurrentName(String currentName) {
        this.currentName = currentName;
    }
}
