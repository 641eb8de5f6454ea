/*
 * Household makeup coded 1 single, 2 couple and 3 family of three, with Chinese labels in
 * bundleKey and reverse lookup via getByCode.
 */
package com.garravo.dyc.api.constants.status;

public enum FamilyStatus {
    /**
     * 单身贵族
     */
    STATUS_SINGLE(1, "", "单身贵族"),
    /**
     * 二人世界
     */
    STATUS_WORD_OF_TWO_PEOPLE(2, "", "二人世界"),
    /**
     * 三口之家
     */
    STATUS_FAMILY_OF_THREE(3, "", "三口之家");

    private Integer code;
    private String value;
    private String bundleKey;

    FamilyStatus() {
    }

    FamilyStatus(Integer code, String value, String bundleKey) {
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * Checks the three constants in order and returns the match, or null when the code is null or
     * outside 1 to 3.
     */
    public static FamilyStatus getByCode(Integer code) {
        for (FamilyStatus status : FamilyStatus.values()) {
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

    /**
     * The code is mutable on the shared constant, which alters later lookups.
     */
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
