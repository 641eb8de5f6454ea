/*
 * Two constants coded 0 and 1, each with a Chinese label in bundleKey. getByCode translates a
 * stored code into one of them.
 */
package com.garravo.dyc.api.constants.status;

public enum OpenAccountStatus {
    /**
     * Code 0 is a real value here, so getByCode(0) returns NOT_OPEN_ACCOUNT. A null code does not
     * fall back to it.
     */
    NOT_OPEN_ACCOUNT(0, "", "未开户"), 
    OPEN_ACCOUNT(1, "", "已开户");

    private Integer code;
    private String value;
    private String bundleKey;

    private OpenAccountStatus() {}

    private OpenAccountStatus(Integer code, String value, String bundleKey) {
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * Returns the constant whose code equals the argument, or null when none does, for example for
     * 2.
     */
    public static OpenAccountStatus getByCode(Integer code) {
        OpenAccountStatus[] values = OpenAccountStatus.values();
        for (OpenAccountStatus status : values) {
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
