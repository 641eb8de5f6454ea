/*
 * Defines four promotion tiers, each with a numeric code, a label, a rate, a half-open investment
 * band, a half-open user-count band and the name of the next tier. calcNewLevel places a user by
 * user count and by investment amount separately, scanning from the top tier down, and returns the
 * tier with the larger code. getNext follows the next name until GOLD_VIP, and an upper bound of
 * -1 means no limit.
 */
package com.garravo.dyc.api.constants.type;

import java.math.BigDecimal;

/**
 * 推广等级
 *
 */
public enum PromotLevelType {
    /**
     * 非VIP
     */
    NOT_VIP(0, "普通推广用户", BigDecimal.ZERO,BigDecimal.ZERO,new BigDecimal("30000"),0,10,"Bronze_VIP"),
    /**
     * 铜牌
     */
    Bronze_VIP(1, "铜牌推广大使", new BigDecimal("0.001"),new BigDecimal("30000"),new BigDecimal("50000"),10,20,"SILVER_VIP"),
    /**
     * 银牌
     */
    SILVER_VIP(2, "银牌推广大使", new BigDecimal("0.0015"),new BigDecimal("50000"),new BigDecimal("100000"),20,30,"GOLD_VIP"),
    /**
     * 金牌
     */
    GOLD_VIP(3, "金牌推广大使", new BigDecimal("0.002"),new BigDecimal("100000"),new BigDecimal("-1"),30,-1,null);

    private Integer code;

    private String value;

    /**
     * Per-tier rate, rising from 0 for NOT_VIP to 0.002 for GOLD_VIP.
     */
    private BigDecimal rate;

    private BigDecimal minInvestMoney;

    private Integer minUserCount;

    /**
     * Exclusive upper bound on investment amount; -1 marks the open top band and is tested with
     * compareTo, so scale does not matter.
     */
    private BigDecimal maxInvestMoney;

    private Integer maxUserCount;

    /**
     * Constant name of the following tier, resolved by getNext through valueOf, so it must match a
     * constant name exactly, including the Bronze_VIP casing; null ends the chain.
     */
    private String next;

    /**
     * Takes minimum money, then maximum money, then minimum and maximum users, which differs from
     * the field order, so new constants must follow this parameter list.
     */
    PromotLevelType(Integer code, String value, BigDecimal rate, BigDecimal minInvestMoney, BigDecimal maxInvestMoney, Integer minUserCount, Integer maxUserCount,String next) {
        this.code = code;
        this.value = value;
        this.rate = rate;
        this.minInvestMoney = minInvestMoney;
        this.minUserCount = minUserCount;
        this.maxInvestMoney = maxInvestMoney;
        this.maxUserCount = maxUserCount;
        this.next = next;
    }

    /**
     * 根据当前等级 计算下一段的新等级
     *
     * @param userCount
     *            用户数
     * @param investMoney
     *            出借金额
     * @return PromotLevel 新等级
     */
    public static PromotLevelType calcNewLevel(Integer userCount, BigDecimal investMoney) {
        // Both scans start from NOT_VIP, so a null count and a null amount give NOT_VIP.
        PromotLevelType defaultType = NOT_VIP;
        PromotLevelType newLevel1 = defaultType;
        // 获取用户的基本等级
        for (int i = PromotLevelType.values().length - 1; userCount != null && i >= 0; i--) {
            PromotLevelType type = PromotLevelType.values()[i];
            if (type.getMinUserCount() <= userCount) {
                if (type.getMaxUserCount() == -1 || type.getMaxUserCount() > userCount) {
                    newLevel1 = type;
                    break;
                }

            }
        }
        // 根据出借金额，获取用户的新等级
        for (int j = PromotLevelType.values().length - 1; investMoney != null && j >= 0; j--) {
            PromotLevelType type = PromotLevelType.values()[j];
            if (type.getMinInvestMoney().compareTo(investMoney) <= 0) {
                if (type.getMaxInvestMoney().compareTo(new BigDecimal(-1)) == 0 || type.getMaxInvestMoney().compareTo(investMoney) == 1) {

                    // Returns only a strictly higher tier: with 25 users (SILVER_VIP) and 120000
                    // invested GOLD_VIP wins, but with 40000 invested Bronze_VIP matches, is
                    // lower, and the method falls back to SILVER_VIP.
                    if (newLevel1.getCode() < type.getCode()) {
                        return type;
                    }
                }
            }
        }
        return newLevel1;
    }

    /**
     * 根据代码获取数组中的枚举
     * @param code 枚举代码
     * @return PromotLevelType 枚举
     */
    public static PromotLevelType getByCode(Integer code) {
        for (PromotLevelType promotLevel : PromotLevelType.values()) {
            if (promotLevel.getCode().equals(code)) {
                return promotLevel;
            }
        }
        return null;
    }

    /**
     * 获取下一等级
     */
    public static PromotLevelType getNext(PromotLevelType currentLevelType) {
        // Resolves by constant name, so GOLD_VIP, whose next is null, gives null, and a null
        // argument throws a NullPointerException.
        return currentLevelType.next != null && !"".equals(currentLevelType.next) ?
                        PromotLevelType.valueOf(currentLevelType.next) : null;
    }

    /**
     * 代码
     */
    public Integer getCode() {
        return code;
    }

    /**
     * 最大投资额
     */
    public BigDecimal getMaxInvestMoney() {
        return maxInvestMoney;
    }

    /**
     * 最大用户数
     */
    public Integer getMaxUserCount() {
        return maxUserCount;
    }

    /**
     * 最小投资额
     */
    public BigDecimal getMinInvestMoney() {
        return minInvestMoney;
    }

    /**
     * 最小用户数
     */
    public Integer getMinUserCount() {
        return minUserCount;
    }

    /**
     * 下一等级
     */
    public String getNext() {
        return next;
    }

    /**
     * 利率
     */
    public BigDecimal getRate() {
        return rate;
    }

    /**
     * 值
     */
    public String getValue() {
        return value;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setMaxInvestMoney(BigDecimal maxInvestMoney) {
        this.maxInvestMoney = maxInvestMoney;
    }

    public void setMaxUserCount(Integer maxUserCount) {
        this.maxUserCount = maxUserCount;
    }

    public void setMinInvestMoney(BigDecimal minInvestMoney) {
        this.minInvestMoney = minInvestMoney;
    }

    public void setMinUserCount(Integer minUserCount) {
        this.minUserCount = minUserCount;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public void setRate(BigDecimal rate) {
        this.rate = rate;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
