/*
 * Describes one held investment being collected: the borrow's name and number, purchase price,
 * amount to collect, progress, purchase date, term and days held. All eight fields are public and
 * each has a plain getter and setter, so nothing here derives or checks one value against another,
 * such as days held against the term. Money values are Double, so sums of them carry binary
 * rounding, e.g. 0.1 + 0.2 gives 0.30000000000000004.
 */
package com.garravo.dyc.api.entityview;

import java.util.Date;

public class RepaymentCollectView extends BaseView {
    private static final long serialVersionUID = 1L;
    /**
     * 借款名称
     */
    public String borrowName;
    /**
     * 借款编号
     */
    public String borrowNo;
    /**
     * 购买价格
     */
    public Double totalBalance;
    /**
     * 回收金额
     */
    public Double collectBalance;
    /**
     * 投资完成进度
     */
    public Double process;
    /**
     * 购买日期
     */
    public Date buyFromTime;
    /**
     * 投资期限
     */
    public Integer duration;
    /**
     * 持有天数
     */
    public Integer collectDays;

    public String getBorrowName() {
        return borrowName;
    }

    public String getBorrowNo() {
        return borrowNo;
    }

    public Date getBuyFromTime() {
        return buyFromTime;
    }

    public Double getCollectBalance() {
        return collectBalance;
    }

    public Integer getCollectDays() {
        return collectDays;
    }

    public Integer getDuration() {
        return duration;
    }

    /**
     * Returned exactly as stored with no unit or range applied, so a caller must know whether 0.5
     * or 50 means half done.
     */
    public Double getProcess() {
        return process;
    }

    public Double getTotalBalance() {
        return totalBalance;
    }

    public void setBorrowName(String borrowName) {
        this.borrowName = borrowName;
    }

    public void setBorrowNo(String borrowNo) {
        this.borrowNo = borrowNo;
    }

    public void setBuyFromTime(Date buyFromTime) {
        this.buyFromTime = buyFromTime;
    }

    public void setCollectBalance(Double collectBalance) {
        this.collectBalance = collectBalance;
    }

    public void setCollectDays(Integer collectDays) {
        this.collectDays = collectDays;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setProcess(Double process) {
        this.process = process;
    }

    public void setTotalBalance(Double totalBalance) {
        this.totalBalance = totalBalance;
    }
}
