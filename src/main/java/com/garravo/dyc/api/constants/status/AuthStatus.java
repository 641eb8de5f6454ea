/*
 * Maps codes 1 to 4 to authentication states, from not yet authenticated through processing to
 * success or failure, and getByCode resolves a stored code to its constant.
 */
package com.garravo.dyc.api.constants.status;

public enum AuthStatus {
    /**
     * 未认证
     */
    STATUS_AUTH_NEED(1, "", "未认证"),
    /**
     * 认证中
     */
    STATUS_AUTH_PROCESSING(2, "", "认证中"),
    /**
     * 已认证
     */
    STATUS_AUTH_SUCCESS(3, "", "已认证"),
    /**
     * 认证失败
     */
    STATUS_AUTH_FAIL(4, "", "认证失败");

    /**
     * code is the lookup key, and bundleKey holds the Chinese label repeated in each constant's
     * comment.
     */
    private Integer code;
    private String value;
    private String bundleKey;

    AuthStatus() {
    }

    AuthStatus(Integer code, String value, String bundleKey) {
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * Linear search over all four constants; equals is called on the constant's code, so a null
     * argument yields null rather than an exception.
     */
    public static AuthStatus getByCode(Integer code) {
        for (AuthStatus status : AuthStatus.values()) {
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
