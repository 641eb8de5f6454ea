/*
 * Four states coded 1 to 4, each with its Chinese label in bundleKey. getByCode maps a stored code
 * to the matching constant.
 */
package com.garravo.dyc.api.constants.status;

public enum PersonAuthStatus {
    AUTH_NOT(1, "", "未认证"), 
    AUTH_PROCESSING(2, "", "认证中"),
    AUTH_COMPLETE(3, "", "认证完成"),
    AUTH_FAIL(4, "", "认证失败");

    private Integer code;
    private String value;
    private String bundleKey;

    private PersonAuthStatus() {}

    private PersonAuthStatus(Integer code, String value, String bundleKey) {
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * Searches the four constants in order: getByCode(4) returns AUTH_FAIL, and 0, 5 or null
     * return null because Integer.equals finds no match.
     */
    public static PersonAuthStatus getByCode(Integer code) {
        PersonAuthStatus[] values = PersonAuthStatus.values();
        for (PersonAuthStatus status : values) {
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
     * The constant is shared across the process, so a new code takes effect in every later
     * getByCode call.
     */
    public void setCode(Integer code) {
        this.code = code;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
