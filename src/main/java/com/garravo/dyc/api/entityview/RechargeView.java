/*
 * Describes one recharge record: id, order number, amount, time and a status kept as an integer
 * code. The status goes through RechargeStatus: putRechargeStatus stores an enum's code,
 * findRechargeStatus looks a code up, and getRechargeStatusText turns the stored code into that
 * enum's bundle key.
 */
package com.garravo.dyc.api.entityview;

import com.garravo.dyc.api.constants.status.RechargeStatus;

import java.util.Date;

public class RechargeView extends BaseView {
    private static final long serialVersionUID = 1L;
    /**
     * 返回主键
     */
    public Long id;
    /**
     * 订单号
     */
    public String orderNo;
    /**
     * 金额
     */
    public Double amount;
    /**
     * 充值时间
     */
    public Date time;
    /**
     * 充值状态
     */
    public Integer rechargeStatus;
    public String rechargeStatusText;

    /**
     * The parameter shadows the field of the same name, so this resolves only the code passed in
     * and never reads this view's own status.
     */
    public RechargeStatus findRechargeStatus(Integer rechargeStatus) {
        return RechargeStatus.getByCode(rechargeStatus);
    }

    public Double getAmount() {
        return amount;
    }

    public Long getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public Integer getRechargeStatus() {
        return rechargeStatus;
    }

    public String getRechargeStatusText() {
        // Recomputed from rechargeStatus on every call, so it follows later setter calls; a code
        // that RechargeStatus.getByCode does not resolve yields an empty string.
        RechargeStatus enumRechargeStatus = RechargeStatus.getByCode(rechargeStatus);
        return (enumRechargeStatus == null) ? "" : enumRechargeStatus.getBundleKey();
    }

    public Date getTime() {
        return time;
    }

    /**
     * A null enum leaves the current code unchanged; setRechargeStatus(null) is the way to clear
     * it.
     */
    public void putRechargeStatus(RechargeStatus rechargeStatus) {
        if (rechargeStatus != null) {
            this.rechargeStatus = rechargeStatus.getCode();
        }
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setRechargeStatus(Integer rechargeStatus) {
        this.rechargeStatus = rechargeStatus;
    }

    public void setTime(Date time) {
        this.time = time;
    }
}
