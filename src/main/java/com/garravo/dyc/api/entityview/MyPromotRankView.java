/*
 * Holds a user's current rank, the money still needed to reach the next rank, and a flag about
 * promotion. Unlike most of the other views, its fields are private, so it is filled and read only
 * through the getters and setters.
 */
package com.garravo.dyc.api.entityview;

import java.math.BigDecimal;

/**
 * 获取我的等级
 */
public class MyPromotRankView extends BaseView {
    private static final long serialVersionUID = 7244760717804127575L;
    private Integer currentRank;

    private BigDecimal diffMoney;//离下级晋升所差钱
    
    /**
     * @see false 不可晋升;
     * @see true 已经是最高级
     */
    private Boolean rankAble;

    public Integer getCurrentRank() {
        return currentRank;
    }

    public BigDecimal getDiffMoney() {
        return diffMoney;
    }

    public Boolean getRankAble() {
        return rankAble;
    }

    public void setCurrentRank(Integer currentRank) {
        this.currentRank = currentRank;
    }

    public void setDiffMoney(BigDecimal diffMoney) {
        this.diffMoney = diffMoney;
    }

    public void setRankAble(Boolean rankAble) {
        this.rankAble = rankAble;
    }

    @Override
    public String toString() {
        // The text lists currentRank and diffMoney only; rankAble does not appear in it.
        return "PromotLevelView [currentRank=" + currentRank + ", diffMoney=" + diffMoney + "]";
    }
}
