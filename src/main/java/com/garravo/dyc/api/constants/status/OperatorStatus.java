/*
 * Two constants coded 1 and 2, each carrying a Chinese label in bundleKey and an empty value.
 * getByCode resolves them from a stored code.
 */
package com.garravo.dyc.api.constants.status;

public enum OperatorStatus {
    NORMAL(1, "", "正常"), 
    ABANDONED(2, "", "废弃");

    private Integer code;
    private String value;
    private String bundleKey;

    private OperatorStatus() {}

    private OperatorStatus(Integer code, String value, String bundleKey) {
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * getByCode(2) returns ABANDONED, and codes other than 1 or 2, or null, return null.
     * RoleStatus uses the same codes, but lookups stay within this enum.
     */
    public static OperatorStatus getByCode(Integer code) {
        OperatorStatus[] values = OperatorStatus.values();
        for (OperatorStatus status : values) {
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
