/*
 * Maps integer status codes 2 to 9 onto constants that each carry a short Chinese label in
 * bundleKey, with value empty for every constant. Callers resolve a stored code through getByCode
 * and read the label through getBundleKey.
 */
package com.garravo.dyc.api.constants.status;

public enum FrontBorrowStatusForSetInvestButton {
    STATUS_PLAN(2, "", "预告"), 
    STATUS_COLLECT(3, "", "抢"), 
    STATUS_FULL_WAIT_REVIEW(4, "", "满"), 
    STATUS_SUCCESS(5, "", "还"), 
    STATUS_CLIEARD(6, "", "完"), 
    STATUS_TIMEOUT(7, "", "过期"),
    /**
     * The codes skip 1 and 8, so getByCode(8) finds no constant and returns null.
     */
    STATUS_FULL_REVIEW_FAIL(9, "", "流");
    private Integer code;
    private String value;
    private String bundleKey;

    private FrontBorrowStatusForSetInvestButton() {}

    private FrontBorrowStatusForSetInvestButton(Integer code, String value, String bundleKey) {
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * Scans the constants in declaration order and returns the one whose code equals the argument;
     * for example, 9 gives STATUS_FULL_REVIEW_FAIL. A null argument never equals a code, so it
     * returns null.
     */
    public static FrontBorrowStatusForSetInvestButton getByCode(Integer code) {
        FrontBorrowStatusForSetInvestButton[] values = FrontBorrowStatusForSetInvestButton.values();
        for (FrontBorrowStatusForSetInvestButton status : values) {
            if (status.getCode().equals(code)) {
                return status;
            }
        }
        return null;
    }

    public String getBundleKey() {
        return bundleKey;
    }

    public Integer getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    public void setBundleKey(String bundleKey) {
        this.bundleKey = bundleKey;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
