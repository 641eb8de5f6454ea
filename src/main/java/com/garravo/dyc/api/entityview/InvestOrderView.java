/*
 * Represents one order record in a user's holding list, with balances, confirmed and unconfirmed
 * repayments, profit figures, transfer progress and a numeric status. The status code follows
 * HoldingStatus: putStatus stores an enum's code, and getStatusText maps the stored code back to
 * the enum's bundle key. The statusText field can be filled through setStatusText, but
 * getStatusText does not read it, so that accessor always reflects the current status code.
 * assignTypeText, repayedNum and totalNum have no accessors and are used as public fields.
 */
package com.garravo.dyc.api.entityview;

import com.garravo.dyc.api.constants.status.HoldingStatus;

import java.util.Date;

/**
 * 用户-过户后代持记录View
 */
public class InvestOrderView extends BaseView {
    private static final long serialVersionUID = 1L;

    public Double accountBalance;        //    	Double	账户余额
    public String assignTypeText;
    public Double confirmedAmount;        //    	Double	确认回款
    public Date createdTime;            //    	Date	下单日期
    /**
     * Boxed, so it stays null until set; its unit is not fixed by this class.
     */
    public Integer duration;                //    	Integer 	期限
    public Double finishedProfitAmount;    //    	Double	已获收益
    public Long holdingId;                //    	Long    	对应的持仓id
    public Long id;                        //    	Long	订单ID
    public Double investBalance;        //    	Double	投资金额
    public String orderNo;                //       String	订单编号
    public Double predictProfitAmount;    //   	Double	预计收益
    /**
     * Transfer progress as a Double; nothing here fixes its scale or clamps it to a range.
     */
    public Double process;            //    	Double	过户进度
    public Long productId;                //    	Long	产品ID
    public String productName;            //    	String	产品名称
    public Date repayTime;                //    	Date	还款日
    /**
     * Counts kept as public fields with no accessors; nothing here relates repayedNum to totalNum.
     */
    public Integer repayedNum;
    public Integer status;                //    	Integer	订单状态
    public String statusText;             //    	String	订单状态
    public Integer totalNum;
    public Double unconfirmedAmount;    //    	Double	待确认回款

    /**
     * Uses only the code argument; this view's status field plays no part.
     */
    public HoldingStatus findHoldingStatus(Integer code) {
        return HoldingStatus.getByCode(code);
    }

    public Double getAccountBalance() {
        return accountBalance;
    }

    public Double getConfirmedAmount() {
        return confirmedAmount;
    }

    public Date getCreatedTime() {
        return createdTime;
    }

    public Integer getDuration() {
        return duration;
    }

    public Double getFinishedProfitAmount() {
        return finishedProfitAmount;
    }

    public Long getHoldingId() {
        return holdingId;
    }

    public Long getId() {
        return id;
    }

    public Double getInvestBalance() {
        return investBalance;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public Double getPredictProfitAmount() {
        return predictProfitAmount;
    }

    public Double getProcess() {
        return process;
    }

    public Long getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public Date getRepayTime() {
        return repayTime;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * Recomputed on every call from status. When the lookup returns null, the result is an empty
     * string; otherwise it is the enum's bundle key.
     */
    public String getStatusText() {
        HoldingStatus e = HoldingStatus.getByCode(this.status);
        return e == null ? "" : e.getBundleKey();
    }

    public Double getUnconfirmedAmount() {
        return unconfirmedAmount;
    }

    /**
     * Null is ignored and the old code stays; setStatus(null) is the way to clear it.
     */
    public void putStatus(HoldingStatus status) {
        if (status != null) {
            this.status = status.getCode();
        }
    }

    public void setAccountBalance(Double accountBalance) {
        this.accountBalance = accountBalance;
    }

    public void setConfirmedAmount(Double confirmedAmount) {
        this.confirmedAmount = confirmedAmount;
    }

    public void setCreatedTime(Date createdTime) {
        this.createdTime = createdTime;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setFinishedProfitAmount(Double finishedProfitAmount) {
        this.finishedProfitAmount = finishedProfitAmount;
    }

    public void setHoldingId(Long holdingId) {
        this.holdingId = holdingId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInvestBalance(Double investBalance) {
        this.investBalance = investBalance;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPredictProfitAmount(Double predictProfitAmount) {
        this.predictProfitAmount = predictProfitAmount;
    }

    public void setProcess(Double process) {
        this.process = process;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRepayTime(Date repayTime) {
        this.repayTime = repayTime;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Stores into statusText only; getStatusText derives its value from status and never returns
     * this field.
     */
    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setUnconfirmedAmount(Double unconfirmedAmount) {
        this.unconfirmedAmount = unconfirmedAmount;
    }

}
