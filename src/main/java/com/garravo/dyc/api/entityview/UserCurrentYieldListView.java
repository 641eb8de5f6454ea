/*
 * Holds one daily yield entry, as listed in UserCurrentStatisticsView.yieldList: a date, that
 * day's yield and the running total.
 */
package com.garravo.dyc.api.entityview;

import java.util.Date;

/**
 * 用户龙宝收益详情
 */
public class UserCurrentYieldListView extends BaseView{
    private static final long serialVersionUID = 1L;

    public Date recordDate         ;//下一结算日期
    public Double assignYieldBalance  ;//日收益不含累计收益(x.xx)
    /**
     * The cumulative total is stored, not summed from assignYieldBalance here, so the two must be
     * filled together.
     */
    public Double accumulateYieldBalance;//累计收益

    public Date getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(Date recordDate) {
        this.recordDate = recordDate;
    }

    public Double getAssignYieldBalance() {
        return assignYieldBalance;
    }

    public void setAssignYieldBalance(Double assignYieldBalance) {
        this.assignYieldBalance = assignYieldBalance;
    }

    public Double getAccumulateYieldBalance() {
        return accumulateYieldBalance;
    }

    public void setAccumulateYieldBalance(Double accumulateYieldBalance) {
        this.accumulateYieldBalance = accumulateYieldBalance;
    }

}
