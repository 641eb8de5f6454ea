/*
 * A single constant, STATUS_LOANED, with code 1 and a Chinese label in bundleKey, resolved from
 * its code by getByCode.
 */
package com.garravo.dyc.api.constants.status;

public enum LoanStatus {

    STATUS_LOANED(1, "", "已放款");

    private Integer code;
    private String value;
    private String bundleKey;

    private LoanStatus() {}

    private LoanStatus(Integer code, String value, String bundleKey) {
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * With one constant the scan checks only STATUS_LOANED: getByCode(1) returns it, and every
     * other code, or null, returns null.
     */
    public static LoanStatus getByCode(Integer code) {
        LoanStatus[] values = LoanStatus.values();
        for (LoanStatus status : values) {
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

    /**
     * Changing the code here alters what getByCode(1) finds for all callers, because the constant
     * is one shared instance.
     */
    public void setCode(Integer code) {
        this.code = code;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
