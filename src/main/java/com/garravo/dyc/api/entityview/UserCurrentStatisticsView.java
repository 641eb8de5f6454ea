/*
 * Gathers a user's current-balance statistics: balance, expected and seven-day yields, redemption
 * and investment totals, cumulative and yesterday's yield, plus two lists of yield entries. Values
 * go through public fields or matching accessors, which share the same storage. No totals are
 * computed here, so the caller must fill the figures consistently with each other and with the
 * lists.
 */
package com.garravo.dyc.api.entityview;

import java.util.List;

/**
 * 龙宝统计相关信息
 */
public class UserCurrentStatisticsView extends BaseView{
    private static final long serialVersionUID = 1L;

    /**
     * Amounts are boxed Double, so an unset field is null rather than 0. Callers that unbox them
     * must check for null first.
     */
    public Double currentBalance         ;//当前龙宝余额
    public Double compoundYield          ;//预期年化收益
    public Double totalRedemptionBalance ;//赎回总金额
    public Double totalInvestBalance     ;//已投资总额
    public Double sevenYield             ;//当前7日年化收益率
    public Double totalYieldBalance      ;//龙宝累计收益
    public Double yesterdayYieldBalance  ;//龙宝昨日收益
    /**
     * Each yieldList entry holds a record date, that day's yield and the running cumulative yield.
     * currentYieldList holds entries of a separate CurrentYieldView type.
     */
    public List<UserCurrentYieldListView> yieldList;
    public List<CurrentYieldView>         currentYieldList;

    public List<UserCurrentYieldListView> getYieldList() {
        return yieldList;
    }

    /**
     * Stores the caller's list reference directly, so later changes to that list show through this
     * view.
     */
    public void setYieldList(List<UserCurrentYieldListView> yieldList) {
        this.yieldList = yieldList;
    }

    public Double getTotalInvestBalance() {
        return totalInvestBalance;
    }

    public void setTotalInvestBalance(Double totalInvestBalance) {
        this.totalInvestBalance = totalInvestBalance;
    }

    public Double getSevenYield() {
        return sevenYield;
    }

    public void setSevenYield(Double sevenYield) {
        this.sevenYield = sevenYield;
    }

    public Double getTotalYieldBalance() {
        return totalYieldBalance;
    }

    public void setTotalYieldBalance(Double totalYieldBalance) {
        this.totalYieldBalance = totalYieldBalance;
    }

    public Double getCompoundYield() {
        return compoundYield;
    }

    public void setCompoundYield(Double compoundYield) {
        this.compoundYield = compoundYield;
    }

    public Double getCurrentBalance() {
        return currentBalance;
    }

    public void setCurrentBalance(Double currentBalance) {
        this.currentBalance = currentBalance;
    }

    public Double getYesterdayYieldBalance() {
        return yesterdayYieldBalance;
    }

    public void setYesterdayYieldBalance(Double yesterdayYieldBalance) {
        this.yesterdayYieldBalance = yesterdayYieldBalance;
    }

    public Double getTotalRedemptionBalance() {
        return totalRedemptionBalance;
    }

    public void setTotalRedemptionBalance(Double totalRedemptionBalance) {
        this.totalRedemptionBalance = totalRedemptionBalance;
    }

    public List<CurrentYieldView> getCurrentYieldList() {
        return currentYieldList;
    }

    public void setCurrentYieldList(List<CurrentYieldView> currentYieldList) {
        this.currentYieldList = currentYieldList;
    }
}
