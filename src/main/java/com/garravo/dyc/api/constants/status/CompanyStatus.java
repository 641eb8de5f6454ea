/*
 * Approval states for a company record coded 1 to 6: default, pending, approved, rejected, denied,
 * and resubmitted for approval after a pass. getByCode maps a stored code back to one of these
 * constants.
 */
package com.garravo.dyc.api.constants.status;

public enum CompanyStatus {

    /**
     * 默认
     */
    DEFAULT(1, "", "默认"),
    /**
     * 待审批
     */
    NEED_APPROVE(2, "", "待审批"),
    /**
     * 审批通过
     */
    APPROVE_SUCCESS(3, "", "审批通过"),
    /**
     * 审批不通过
     */
    APPROVE_FAIL(4, "", "审批不通过"),

    /**
     * 否决
     */
    DENY(5, "", "否决"),

    /**
     * 审批通过后再提交待审批
     */
    NEED_APPROVE_AGAIN(6, "", "审批通过后再提交待审批");

    /**
     * code is the matching key; value and bundleKey are carried as given, with bundleKey holding
     * the label.
     */
    private Integer code;
    private String value;
    private String bundleKey;

    CompanyStatus() {
    }

    CompanyStatus(Integer code, String value, String bundleKey) {
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * Example: getByCode(6) returns NEED_APPROVE_AGAIN after checking five earlier constants,
     * while 0 or null returns null.
     */
    public static CompanyStatus getByCode(Integer code) {
        for (CompanyStatus status : CompanyStatus.values()) {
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
