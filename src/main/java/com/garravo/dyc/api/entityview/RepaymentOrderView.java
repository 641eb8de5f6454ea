/*
 * Describes one repayment instalment: principal, repayment amount and interest in yuan as Double,
 * the repay type, a settlement date held as a Long, the stage number, a status code and several
 * display strings. statusText and repayTypeText are plain stored strings set by the caller, not
 * derived from the codes as the enum-backed views here do. statusTipsText is a public field with
 * no accessor.
 */
package com.garravo.dyc.api.entityview;

public class RepaymentOrderView extends BaseView {
    private static final long serialVersionUID = 1L;
    /**
     * 本金 (元)
     */
    public Double capitalBalance;
    /**
     * 是否可操作  true 可操作 ，false 不可操作
     */
    public Boolean operateAble;
    /**
     * 还款金额 (元)
     */
    public Double repayBalance;
    /**
     * 还款类型
     */
    public Integer repayType;
    /**
     * 结息收益 (元)
     */
    public Double yieldBalance;
    /**
     * 结算日期
     */
    public Long settlementDate;
    /**
     * 当前期数
     */
    public Long stageNo;
    /**
     * 状态枚举
     */
    public Integer status;
    /**
     * 状态描述
     */
    public String statusDes;
    /**
     * 还款类型描述
     */
    public String repayTypeText;
    /**
     * 状态文字提示
     */
    public String statusText;
    /**
     * 状态文字提示替代字段
     */
    public String statusTipsText;

    /**
     * Amounts are binary Double, so adding them can drift, e.g. 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    public Double getCapitalBalance() {
        return capitalBalance;
    }

    /**
     * Returns the boxed Boolean as stored; it is null until set, so unboxing it straight into a
     * condition throws NullPointerException.
     */
    public Boolean getOperateAble() {
        return operateAble;
    }

    public Double getRepayBalance() {
        return repayBalance;
    }

    public Integer getRepayType() {
        return repayType;
    }

    public String getRepayTypeText() {
        return repayTypeText;
    }

    /**
     * The date is kept as a Long, not a Date; this class fixes no unit for the number.
     */
    public Long getSettlementDate() {
        return settlementDate;
    }

    public Long getStageNo() {
        return stageNo;
    }

    public Integer getStatus() {
        return status;
    }

    public String getStatusDes() {
        return statusDes;
    }

    public String getStatusText() {
        return statusText;
    }

    public Double getYieldBalance() {
        return yieldBalance;
    }

    public void setCapitalBalance(Double capitalBalance) {
        this.capitalBalance = capitalBalance;
    }

    public void setOperateAble(Boolean operateAble) {
        this.operateAble = operateAble;
    }

    public void setRepayBalance(Double repayBalance) {
        this.repayBalance = repayBalance;
    }

    public void setRepayType(Integer repayType) {
        this.repayType = repayType;
    }

    public void setRepayTypeText(String repayTypeText) {
        this.repayTypeText = repayTypeText;
    }

    public void setSettlementDate(Long settlementDate) {
        this.settlementDate = settlementDate;
    }

    public void setStageNo(Long stageNo) {
        this.stageNo = stageNo;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStatusDes(String statusDes) {
        this.statusDes = statusDes;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setYieldBalance(Double yieldBalance) {
        this.yieldBalance = yieldBalance;
    }
}
