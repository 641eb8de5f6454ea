/*
 * Describes one transaction record of a user: amount, trade type, creation time, product number
 * and name, and balance. tradeType is kept as a string code. putTradeType writes an enum's code,
 * and getTradeTypeText maps the stored code back to its bundle key. findCurrentTradeType converts
 * any code without touching this record.
 */
package com.garravo.dyc.api.entityview;

import com.garravo.dyc.api.constants.type.CurrentTradeType;

import java.util.Date;

/**
 * 用户流水记录
 */
public class UserCurrentTradeAppListView extends BaseView{
    private static final long serialVersionUID = 1L;

    public Double amount;
    public String tradeType;
    public Date createdTime;
    public String currentNo;
    public String currentName;
    public Double currentBalance;

    public CurrentTradeType findCurrentTradeType(String code) {
        return CurrentTradeType.getByCode(code);
    }

    /**
     * A null type is ignored and the earlier code stays; use setTradeType(null) to clear it.
     */
    public void putTradeType(CurrentTradeType type) {
        if (null != type) {
            this.tradeType = type.getCode();
        }
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getTradeTypeText() {
        // Resolved on every call from the current tradeType; an unknown code gives "" rather than
        // null.
        CurrentTradeType status = CurrentTradeType.getByCode(this.tradeType);
        return ( null == status ) ? "" : status.getBundleKey();
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Date getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Date createdTime) {
        this.createdTime = createdTime;
    }

    public String getCurrentNo() {
        return currentNo;
    }

    public void setCurrentNo(String currentNo) {
        this.currentNo = currentNo;
    }

    public String getCurrentName() {
        return currentName;
    }

    public void setCurrentName(String currentName) {
        this.currentName = currentName;
    }

    public Double getCurrentBalance() {
        return currentBalance;
    }

    public void setCurrentBalance(Double currentBalance) {
        this.currentBalance = currentBalance;
    }
}
