/*
 * Carries the details of one investment order: amounts, profit figures, key dates, product
 * identity and a numeric order status. The status is stored as an integer code.
 * putInvestOrderStatus writes an enum's code into it, and getInvestOrderStatusText maps it back to
 * that enum's bundle key, so both sides rely on the same InvestOrderStatus codes. Several public
 * fields, such as contractNum, durationType, orderId, repayTime and showDetail, have no accessors
 * and are read or written directly.
 */
package com.garravo.dyc.api.entityview;

import com.garravo.dyc.api.constants.status.InvestOrderStatus;

import java.util.Date;

public class InvestOrderDetailView extends BaseView {
    private static final long serialVersionUID = 1L;

    public String assignTypeText;
    public Date buyTime;
    public Date collectTime;
    public Integer contractNum;
    /**
     * A primitive long, so unlike the boxed fields it starts at 0 instead of null and can never be
     * null.
     */
    public long durationType;
    public String durationTypeText;
    public Date expirationDate;
    public Double finishedProfitAmount;
    public Double investBalance;
    public Integer investOrderStatus;
    public Integer orderId;
    public String orderNo;
    public Integer period;
    public Double predictProfitAmount;
    public Long productId;
    public String productName;
    public Date realValueStartDate;
    public Date repayTime;
    public Date valueStartDate;
    public Integer showDetail;

    /**
     * Delegates straight to the enum lookup for the passed code; the view's own status is not
     * consulted.
     */
    public InvestOrderStatus findInvestOrderStatus(Integer code) {
        return InvestOrderStatus.getByCode(code);
    }

    public String getAssignTypeText() {
        return assignTypeText;
    }

    public Date getBuyTime() {
        return buyTime;
    }

    public Date getCollectTime() {
        return collectTime;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public Double getFinishedProfitAmount() {
        return finishedProfitAmount;
    }

    public Double getInvestBalance() {
        return investBalance;
    }

    public Integer getInvestOrderStatus() {
        return investOrderStatus;
    }

    /**
     * Resolves the stored code on every call. When the lookup returns null, the result is an empty
     * string instead of null.
     */
    public String getInvestOrderStatusText() {
        InvestOrderStatus e = InvestOrderStatus.getByCode(this.investOrderStatus);
        return e == null ? "" : e.getBundleKey();
    }

    public String getOrderNo() {
        return orderNo;
    }

    public Integer getPeriod() {
        return period;
    }

    public Double getPredictProfitAmount() {
        return predictProfitAmount;
    }

    public Long getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public Date getRealValueStartDate() {
        return realValueStartDate;
    }

    public Date getValueStartDate() {
        return valueStartDate;
    }

    /**
     * A null status is ignored, leaving any code already stored in place;
     * setInvestOrderStatus(null) is what clears it.
     */
    public void putInvestOrderStatus(InvestOrderStatus status) {
        if (status != null) {
            this.investOrderStatus = status.getCode();
        }
    }

    public void setAssignTypeText(String assignTypeText) {
        this.assignTypeText = assignTypeText;
    }

    public void setBuyTime(Date buyTime) {
        this.buyTime = buyTime;
    }

    public void setCollectTime(Date collectTime) {
        this.collectTime = collectTime;
    }

    public void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setFinishedProfitAmount(Double finishedProfitAmount) {
        this.finishedProfitAmount = finishedProfitAmount;
    }

    public void setInvestBalance(Double investBalance) {
        this.investBalance = investBalance;
    }

    /**
     * Raw write with no check against InvestOrderStatus codes, so any integer is kept, and
     * getInvestOrderStatusText returns an empty string if the lookup finds nothing for it.
     */
    public void setInvestOrderStatus(Integer investOrderStatus) {
        this.investOrderStatus = investOrderStatus;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }

    public void setPredictProfitAmount(Double predictProfitAmount) {
        this.predictProfitAmount = predictProfitAmount;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRealValueStartDate(Date realValueStartDate) {
        this.realValueStartDate = realValueStartDate;
    }

    public void setValueStartDate(Date valueStartDate) {
        this.valueStartDate = valueStartDate;
    }
}
