/*
 * Maps user-type codes to constants for lenders, borrowers and virtual lending users. Each
 * constant holds a code, a value and a Chinese label in bundleKey.
 */
package com.garravo.dyc.api.constants.type;

/**
 * 用户类型
 * 
 */
public enum UserType {
    PERSONAL("1", "", "出借人"),
    COMPANY("2", "", "借款人"),
    VIRTUAL("3", "", "虚拟出借用户");

    private String code;
    private String value;
    private String bundleKey;

    /**
     * No constant uses this constructor. One that did would have a null code, and getByCode would
     * throw NullPointerException on reaching it.
     */
    private UserType() {
    }

    private UserType(String code, String value, String bundleKey) {
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * An unmatched or null code returns null.
     */
    public static UserType getByCode(String code) {
        for (UserType r : UserType.values()) {
            if (r.getCode().equals(code)) {
                return r;
            }
        }
        return null;
    }

    public String getBundleKey() {
        return bundleKey;
    }

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    public void setBundleKey(String bundleKey) {
        this.bundleKey = bundleKey;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
