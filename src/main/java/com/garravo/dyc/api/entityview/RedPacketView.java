/*
 * Describes one cash coupon held by a user: amount, expiry, claim and use times, description,
 * coupon type and an integer status code. The status goes through RedPacketStatus: putStatus
 * writes an enum's code and getStatusText reads the stored code back as that enum's bundle key.
 * redName, couponType, useTime and statusText have no accessors and are reached only through their
 * public fields.
 */
package com.garravo.dyc.api.entityview;

import com.garravo.dyc.api.constants.status.RedPacketStatus;

import java.util.Date;

public class RedPacketView extends BaseView {
    private static final long serialVersionUID = 1L;
    /**
     * 返回主键
     */
    public Long id;
    /**
     * 现金券活动名称
     */
    public String redName;
    /**
     * 现金券金额
     */
    public Double amount;
    /**
     * 过期时间
     */
    public Date expiredTime;
    /**
     * 状态
     */
    public Integer status;
    public String statusText;
    /**
     * 描述
     */
    public String remark;
    /**
     * 领取日
     */
    public Date createdTime;

    /**
     * 优惠券类型
     */
    public Integer couponType;

    /**
     * 使用时间
     */
    public Date useTime;

    /**
     * The parameter shadows the status field, so only the argument is looked up and this instance
     * is not read.
     */
    public RedPacketStatus findRedPacketStatus(Integer status) {
        return RedPacketStatus.getByCode(status);
    }

    public Double getAmount() {
        return amount;
    }

    public Date getCreatedTime() {
        return createdTime;
    }

    public Date getExpiredTime() {
        return expiredTime;
    }

    public Long getId() {
        return id;
    }

    public String getRemark() {
        return remark;
    }

    public Integer getStatus() {
        return status;
    }

    public String getStatusText() {
        // Derived from status on each call; a code that RedPacketStatus.getByCode does not resolve
        // gives an empty string.
        RedPacketStatus enumRedPacketStatus = RedPacketStatus.getByCode(status);
        return (enumRedPacketStatus == null) ? "" : enumRedPacketStatus.getBundleKey();
    }

    /**
     * A null argument is skipped and keeps the previous code rather than clearing it.
     */
    public void putStatus(RedPacketStatus status) {
        if (status != null) {
            this.status = status.getCode();
        }
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setCreatedTime(Date createdTime) {
        this.createdTime = createdTime;
    }

    public void setExpiredTime(Date expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // The statusText printed here is the raw public field, which getStatusText never reads or
        // updates.
        return "RedPacketView{" +
                "id=" + id +
                ", amount=" + amount +
                ", expiredTime=" + expiredTime +
                ", status=" + status +
                ", remark='" + remark + '\'' +
                ", createdTime=" + createdTime +
                ", redName='" + redName + '\'' +
                ", couponType=" + couponType +
                ", statusText='" + statusText + '\'' +
                ", useTime=" + useTime +
                '}';
    }
}
