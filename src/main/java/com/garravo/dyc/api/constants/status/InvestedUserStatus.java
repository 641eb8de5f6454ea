/*
 * Two constants coded 1 and 2, each with a Chinese label in bundleKey and an empty value.
 * getByCode maps a stored code back to its constant.
 */
package com.garravo.dyc.api.constants.status;

public enum InvestedUserStatus {
    INVEST_NOT(1, "", "未出借"), 
    INVEST(2, "", "已出借");

    private Integer code;
    private String value;
    private String bundleKey;

    private InvestedUserStatus() {}

    private InvestedUserStatus(Integer code, String value, String bundleKey) {
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * Returns INVEST for 2 and INVEST_NOT for 1. Any other value, including null, yields null
     * rather than a default, so callers must check the result.
     */
    public static InvestedUserStatus getByCode(Integer code) {
        InvestedUserStatus[] values = InvestedUserStatus.values();
        for (InvestedUserStatus status : values) {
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
