/*
 * Maps the numeric work-status codes 1 to 5 to enum constants and their display text. getByCode
 * turns a stored or received code back into a constant, and the getters read the three fields that
 * each constant's constructor sets.
 */
package com.garravo.dyc.api.constants.status;

/**
 * 职业状态. Codes 1 to 5; bundleKey holds the text the personal-info picker shows, which
 * PersonalBasicInfoActivity matches to find the code.
 */
public enum WorkingStatus {
    /**
     * 学生
     */
    STATUS_STUDENT(1, "", "学生"),
    /**
     * 普通职员
     */
    STATUS_GENERAL_STAFF(2, "", "普通职员"),
    /**
     * 中高层管理者
     */
    STATUS_MIDDLE_AND_SENIOR_MANAGEMENT(3, "", "中高层管理者"),
    /**
     * 私营企业主
     */
    STATUS_PRIVATE_BUSINESS_OWNERS(4, "", "私营企业主"),
    /**
     * 个体工商户
     */
    STATUS_INDIVIDUAL_INDUSTRIAL_AND_COMMERCIAL_HOUSEHOLDS(5, "", "个体工商户");

    private Integer code;
    private String value;
    private String bundleKey;

    WorkingStatus() {
    }

    WorkingStatus(Integer code, String value, String bundleKey) {
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * Scans the constants in declaration order and compares with Integer.equals. getByCode(3)
     * gives STATUS_MIDDLE_AND_SENIOR_MANAGEMENT, while 6 or null gives null, which callers must
     * check.
     */
    public static WorkingStatus getByCode(Integer code) {
        for (WorkingStatus status : WorkingStatus.values()) {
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
     * Enum constants are shared across the process, so this changes the code for every caller, and
     * later getByCode calls match the new code.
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
