package com.garravo.dyc.api.entityview;

import java.math.BigDecimal;

/**
 * 规则底部用户明细View
 *
 */
public class PromotUserStatView extends BaseView {
    private static final long serialVersionUID = 7244760717804127575L;

    /**
     * 推荐用户数
     */
    private Integer userTotal;
    /**
     * 累计收益金额
     */
    private BigDecimal profitMoneyTotal;

    /**
     * 获取 累计收益金额.
     *
     * @return Value for 累计收益金额.
     */
    public BigDecimal getProfitMoneyTotal() {
        return profitMoneyTotal;
    }

    /**
     * 获取 推荐用户数.
     *
     * @return Value for 推荐用户数.
     */
    public Integer getUserTotal() {
        // An Integer, so null means not set, as distinct from zero.
        return userTotal;
    }

    /**
     * 设置 累计收益金额.
     *
     * @param profitMoneyTotal Value to set for 累计收益金额.
     */
    public void setProfitMoneyTotal(BigDecimal profitMoneyTotal) {
        this.profitMoneyTotal = profitMoneyTotal;
    }

    /**
     * 设置 推荐用户数.
     *
     * @param userTotal Value to set for 推荐用户数.
     */
    public void setUserTotal(Integer userTotal) {
        this.userTotal = userTotal;
    }

    /**
     * Logs under the label PromotProfitAndUserTotalView, not this class name, so search logs by
     * that label.
     */
    @Override
    public String toString() {
        return "PromotProfitAndUserTotalView [profitMoneyTotal=" + profitMoneyTotal + ", userTotal=" + userTotal + "]";
    }
}
