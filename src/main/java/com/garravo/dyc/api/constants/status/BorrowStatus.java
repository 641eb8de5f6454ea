/*
 * Lifecycle of a borrow listing coded 1 to 9: waiting first approval, planned, collecting, full
 * awaiting review, accruing interest, repaid, expired, and the two failure outcomes 8 and 9.
 * getByCode resolves stored codes, and each label sits in bundleKey.
 */
package com.garravo.dyc.api.constants.status;

public enum BorrowStatus {
    /**
     * 等待初审
     */
    STATUS_WAIT_APPROVE(1, "", "等待初审"),
    /**
     * 预发标
     */
    STATUS_PLAN(2, "", "预发标"),
    /**
     * 募集期
     */
    STATUS_COLLECT(3, "", "募集期"),
    /**
     * 满标待审
     */
    STATUS_FULL_WAIT_REVIEW(4, "", "满标待审"),
    /**
     * 计息中
     */
    STATUS_SUCCESS(5, "", "计息中"),
    /**
     * 已还款
     */
    STATUS_CLIEARD(6, "", "已还款"),
    /**
     * 已过期
     */
    STATUS_TIMEOUT(7, "", "已过期"),
    /**
     * 初审失败
     */
    STATUS_FIRST_APPROVE_FAIL(8, "", "初审失败"),
    /**
     * 满标复审失败
     */
    STATUS_FULL_REVIEW_FAIL(9, "", "满标复审失败");

    private Integer code;
    private String value;
    private String bundleKey;

    BorrowStatus() {
    }

    BorrowStatus(Integer code, String value, String bundleKey) {
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * Stops at the first equal code, so if setCode ever made two constants share a code, the
     * earlier-declared one wins.
     */
    public static BorrowStatus getByCode(Integer code) {
        for (BorrowStatus status : BorrowStatus.values()) {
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
     * Changing a code here also changes how getByCode resolves it everywhere.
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
