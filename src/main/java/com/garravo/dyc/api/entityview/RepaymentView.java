/*
 * Describes one investment repayment: the borrow it belongs to, term, rate, fee, amounts due,
 * received and earned, and the investment and repayment dates. The repayment status is an integer
 * code mapped through RepaymentStatus: putRepaymentStatus writes an enum's code,
 * findRepaymentStatus resolves any code passed in, and getRepaymentStatusText derives a bundle key
 * from the stored code on each call. Every field is public as well as exposed through accessors,
 * and all amounts are Double.
 */
package com.garravo.dyc.api.entityview;

import com.garravo.dyc.api.constants.status.RepaymentStatus;

import java.util.Date;

public class RepaymentView extends BaseView {
    private static final long serialVersionUID = 1L;
    /**
     * 借款Id
     */
    public Long borrowId;
    /**
     * 借款名称
     */
    public String borrowName;
    /**
     * 借款编号
     */
    public String borrowNo;
    /**
     * 投资期限
     */
    public Integer duration;
    /**
     * Stored and returned as given; no method here adds it to or subtracts it from the other
     * amounts.
     */
    public Double fee;
    /**
     * 利率
     */
    public Double precent;
    /**
     * 应回款借款金额
     */
    public Double repaymentBalance;
    /**
     * 借款状态
     */

    public Integer repaymentStatus;
    /**
     * 回款时间
     */
    public Date repaymentTime;
    /**
     * 投资日期
     */
    public Date buyFromTime;
    /**
     * 回款日期
     */
    public Date buyToTime;
    /**
     * 已回款金额
     */
    public Double soldBlanace;
    /**
     * Independent of soldBlanace and repaymentBalance; nothing in this class computes one from the
     * others.
     */
    public Double totalBlanace;
    /**
     * 已收益 债权人
     */
    public Double yield;
    /**
     * 到期收益
     */
    public Double yieldBalance;

    /**
     * The parameter shadows the field of the same name, so the lookup uses only the argument and
     * never this instance's status.
     */
    public RepaymentStatus findRepaymentStatus(Integer repaymentStatus) {
        return RepaymentStatus.getByCode(repaymentStatus);
    }

    public Long getBorrowId() {
        return borrowId;
    }

    public String getBorrowName() {
        return borrowName;
    }

    public String getBorrowNo() {
        return borrowNo;
    }

    public Date getBuyFromTime() {
        return buyFromTime;
    }

    public Date getBuyToTime() {
        return buyToTime;
    }

    public Integer getDuration() {
        return duration;
    }

    public Double getFee() {
        return fee;
    }

    /**
     * Returned as stored with no scale applied, so whether 8.5 or 0.085 is meant is up to the code
     * that fills it.
     */
    public Double getPrecent() {
        return precent;
    }

    public Double getRepaymentBalance() {
        return repaymentBalance;
    }

    public Integer getRepaymentStatus() {
        return repaymentStatus;
    }

    public String getRepaymentStatusText() {
        // Recomputed from the stored code on each call, so it follows later setRepaymentStatus or
        // putRepaymentStatus calls; an unresolved code gives an empty string.
        RepaymentStatus enumRepaymentStatus = RepaymentStatus.getByCode(repaymentStatus);
        return (enumRepaymentStatus == null) ? "" : enumRepaymentStatus.getBundleKey();
    }

    public Date getRepaymentTime() {
        return repaymentTime;
    }

    public Double getSoldBlanace() {
        return soldBlanace;
    }

    public Double getTotalBlanace() {
        return totalBlanace;
    }

    public Double getYield() {
        return yield;
    }

    public Double getYieldBalance() {
        return yieldBalance;
    }

    /**
     * A null argument is ignored and keeps the previous code; setRepaymentStatus(null) is the way
     * to clear it.
     */
    public void putRepaymentStatus(RepaymentStatus repaymentStatus) {
        if (repaymentStatus != null) {
            this.repaymentStatus = repaymentStatus.getCode();
        }
    }

    public void setBorrowId(Long borrowId) {
        this.borrowId = borrowId;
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

    public void setBuyToTime(Date buyToTime) {
        this.buyToTime = buyToTime;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setFee(Double fee) {
        this.fee = fee;
    }

    public void setPrecent(Double precent) {
        this.precent = precent;
    }

    public void setRepaymentBalance(Double repaymentBalance) {
        this.repaymentBalance = repaymentBalance;
    }

    public void setRepaymentStatus(Integer repaymentStatus) {
        this.repaymentStatus = repaymentStatus;
    }

    public void setRepaymentTime(Date repaymentTime) {
        this.repaymentTime = repaymentTime;
    }

    public void setSoldBlanace(Double soldBlanace) {
        this.soldBlanace = soldBlanace;
    }

    public void setTotalBlanace(Double totalBlanace) {
        this.totalBlanace = totalBlanace;
    }

    public void setYield(Double yield) {
        this.yield = yield;
    }

    public void setYieldBalance(Double yieldBalance) {
        this.yieldBalance = yieldBalance;
    }
}
