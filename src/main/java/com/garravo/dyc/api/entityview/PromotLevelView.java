package com.garravo.dyc.api.entityview;

import java.math.BigDecimal;

/**
 * 等级View
 *
 */
public class PromotLevelView extends BaseView {
    private static final long serialVersionUID = 7244760717804127575L;

    /**
     * 当前等级Code
     */
    private Integer levelCode;
    /**
     * 等级名称
     */
    private String levelName;
    /**
     * 本级所需的最小投资好友数量
     */
    private Integer levelMinUserCount;
    /**
     * 本级所需的最小投资额
     */
    private BigDecimal levelMinInvestMoney;
    /**
     * 奖励比例
     */
    private BigDecimal rate;

    /**
     * 获取 当前等级Code.
     *
     * @return Value for 当前等级Code.
     */
    public Integer getLevelCode() {
        return levelCode;
    }

    /**
     * 获取 本级所需的最小投资额.
     *
     * @return Value for 本级所需的最小投资额.
     */
    public BigDecimal getLevelMinInvestMoney() {
        // Kept as a BigDecimal so amounts stay exact. Compare with compareTo, since equals treats
        // 100.0 and 100.00 as different.
        return levelMinInvestMoney;
    }

    /**
     * 获取 本级所需的最小投资好友数量.
     *
     * @return Value for 本级所需的最小投资好友数量.
     */
    public Integer getLevelMinUserCount() {
        // An Integer, so null means not set, which is distinct from zero.
        return levelMinUserCount;
    }

    /**
     * 获取 等级名称.
     *
     * @return Value for 等级名称.
     */
    public String getLevelName() {
        return levelName;
    }

    /**
     * 获取 奖励比例.
     *
     * @return Value for 奖励比例.
     */
    public BigDecimal getRate() {
        // Ratio passed through unchanged. This class does not fix whether it is a fraction or a
        // percent.
        return rate;
    }

    /**
     * 设置 当前等级Code.
     *
     * @param levelCode Value to set for 当前等级Code.
     */
    public void setLevelCode(Integer levelCode) {
        // The thresholds are stored as given and are never checked against each other here.
        this.levelCode = levelCode;
    }

    /**
     * 设置 本级所需的最小投资额.
     *
     * @param levelMinInvestMoney Value to set for 本级所需的最小投资额.
     */
    public void setLevelMinInvestMoney(BigDecimal levelMinInvestMoney) {
        this.levelMinInvestMoney = levelMinInvestMoney;
    }

    /**
     * 设置 本级所需的最小投资好友数量.
     *
     * @param levelMinUserCount Value to set for 本级所需的最小投资好友数量.
     */
    public void setLevelMinUserCount(Integer levelMinUserCount) {
        this.levelMinUserCount = levelMinUserCount;
    }

    /**
     * 设置 等级名称.
     *
     * @param levelName Value to set for 等级名称.
     */
    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    /**
     * 设置 奖励比例.
     *
     * @param rate Value to set for 奖励比例.
     */
    public void setRate(BigDecimal rate) {
        this.rate = rate;
    }

    @Override
    public String toString() {
        return "PromotLevelView{" +
                "levelCode=" + levelCode +
                ", levelName='" + levelName + '\'' +
                ", levelMinUserCount=" + levelMinUserCount +
                ", levelMinInvestMoney=" + levelMinInvestMoney +
                ", rate=" + rate +
                ", nextLevelView=" + "}";
    }
}
