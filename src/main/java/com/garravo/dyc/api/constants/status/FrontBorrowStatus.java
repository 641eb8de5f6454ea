/*
 * Display states for borrow listings that reuse the codes of the same-named BorrowStatus constants
 * (2 to 7 and 9) but give some different labels, for example code 5 and code 6. getByCode turns a
 * stored borrow code into the front-end constant.
 */
package com.garravo.dyc.api.constants.status;

public enum FrontBorrowStatus {
    /**
     * 预告标
     */
    STATUS_PLAN(2, "", "预告标"),
    /**
     * 立即出借
     */
    STATUS_COLLECT(3, "", "立即出借"),
    /**
     * 满标待审
     */
    STATUS_FULL_WAIT_REVIEW(4, "", "满标待审"),
    /**
     * 还款中
     */
    STATUS_SUCCESS(5, "", "还款中"),
    /**
     * 已完成
     */
    STATUS_CLIEARD(6, "", "已完成"),
    /**
     * 已过期
     */
    STATUS_TIMEOUT(7, "", "已过期"),
    /**
     * 审核失败
     */
    STATUS_FULL_REVIEW_FAIL(9, "", "审核失败");

    private Integer code;
    private String value;
    private String bundleKey;

    FrontBorrowStatus() {
    }

    FrontBorrowStatus(Integer code, String value, String bundleKey) {
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * Codes 1 and 8 have no constant here, so a listing waiting for first approval or failing it
     * resolves to null.
     */
    public static FrontBorrowStatus getByCode(Integer code) {
        for (FrontBorrowStatus status : FrontBorrowStatus.values()) {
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
     * Setters edit the shared constant in place, affecting later lookups.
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
