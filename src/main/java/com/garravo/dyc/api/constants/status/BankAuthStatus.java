/*
 * Bank authentication states coded 1 to 4; getByCode maps a stored integer back to a constant, and
 * each constant keeps its label in bundleKey.
 */
package com.garravo.dyc.api.constants.status;

public enum BankAuthStatus {
    /**
     * 未认证
     */
    AUTH_NOT(1, "", "未认证"),

    /**
     * 认证中
     */
    AUTH_PROCESSING(2, "", "认证中"),

    /**
     * 认证完成
     */
    AUTH_COMPLETE(3, "", "认证完成"),
    /**
     * 认证失败
     */
    AUTH_FAIL(4, "", "认证失败");

    private Integer code;
    private String value;
    private String bundleKey;

    BankAuthStatus() {
    }

    /**
     * Only this constructor is used by the constants, so code is never null unless setCode later
     * assigns null.
     */
    BankAuthStatus(Integer code, String value, String bundleKey) {
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * Example: getByCode(3) passes AUTH_NOT and AUTH_PROCESSING, then returns AUTH_COMPLETE;
     * getByCode(5) falls through to null.
     */
    public static BankAuthStatus getByCode(Integer code) {
        for (BankAuthStatus status : BankAuthStatus.values()) {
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
