/*
 * Buckets annual household income into five coded bands, 1 below 150,000 up to 5 above 800,000,
 * each labelled in bundleKey, and getByCode resolves a stored band code.
 */
package com.garravo.dyc.api.constants.status;

/**
 * Band edges come only from the names and labels; no numeric bounds are stored, so an income
 * amount cannot be classified through this enum.
 */
public enum FamilyIncomeStatus {
    /**
     * 家庭年收入15万以下
     */
    STATUS_BELOW_150000(1, "", "家庭年收入15万以下"),
    /**
     * 家庭年收入15万到30万
     */
    STATUS_150000_AND_300000(2, "", "家庭年收入15万至30万"),
    /**
     * 家庭年收入30万到50万
     */
    STATUS_300000_AND_500000(3, "", "家庭年收入30万至50万"),
    /**
     * 家庭年收入50万到80万
     */
    STATUS_500000_AND_800000(4, "", "家庭年收入50万至80万"),
    /**
     * 家庭年收入80万以上
     */
    STATUS_ABOVE_800000(5, "", "家庭年收入80万以上");

    private Integer code;
    private String value;
    private String bundleKey;

    FamilyIncomeStatus() {
    }

    FamilyIncomeStatus(Integer code, String value, String bundleKey) {
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * Example: a stored code of 3 returns STATUS_300000_AND_500000, and a code of 6 returns null.
     */
    public static FamilyIncomeStatus getByCode(Integer code) {
        for (FamilyIncomeStatus status : FamilyIncomeStatus.values()) {
            if (status.getCode().equals(code)) {
                return status;
            }
        }
        return null;
    }

    public String getBundleKey() {
        return bundleKey;
    }

    public void setBundleKey(String bundleKey) {
        this.bundleKey = bundleKey;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
