/*
 * Two constants coded 1 and 2 with Chinese labels in bundleKey and empty values. getByCode
 * resolves a stored code.
 */
package com.garravo.dyc.api.constants.status;

public enum RoleStatus {
    NORMAL(1, "", "正常"), 
    ABANDONED(2, "", "废弃");

    private Integer code;
    private String value;
    private String bundleKey;

    private RoleStatus() {}

    private RoleStatus(Integer code, String value, String bundleKey) {
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * getByCode(1) returns NORMAL and getByCode(2) returns ABANDONED; these are RoleStatus
     * constants, distinct from the OperatorStatus ones with the same codes and labels. Other codes
     * and null return null.
     */
    public static RoleStatus getByCode(Integer code) {
        RoleStatus[] values = RoleStatus.values();
        for (RoleStatus status : values) {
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
