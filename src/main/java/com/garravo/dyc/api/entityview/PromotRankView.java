package com.garravo.dyc.api.entityview;

import java.math.BigDecimal;

/**
 * 排行榜数据View
 *
 */
public class PromotRankView extends BaseView {
    private static final long serialVersionUID = 7244760717804127575L;

    /**
     * 投资总收益
     */
    private BigDecimal profitMoneyTotal;
    /**
     * 用户名
     */
    private String userName;

    /**
     * 动态字段：序号
     */
    public  Integer index;

    /**
     * Position set from outside, and the field is also public. It is not derived from
     * profitMoneyTotal.
     */
    public Integer getIndex() {
        return index;
    }

    /**
     * 获取 投资总收益.
     *
     * @return Value for 投资总收益.
     */
    public BigDecimal getProfitMoneyTotal() {
        return profitMoneyTotal;
    }

    /**
     * 获取 用户名.
     *
     * @return Value for 用户名.
     */
    public String getUserName() {
        return userName;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    /**
     * 设置 投资总收益.
     *
     * @param profitMoneyTotal Value to set for 投资总收益.
     */
    public void setProfitMoneyTotal(BigDecimal profitMoneyTotal) {
        this.profitMoneyTotal = profitMoneyTotal;
    }

    /**
     * 设置 用户名.
     *
     * @param userName Value to set for 用户名.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Leaves out index, so two rows with the same user and total log identically.
     */
    @Override
    public String toString() {
        return "PromotRankView [profitMoneyTotal=" + profitMoneyTotal + ", userName=" + userName + "]";
    }
}
