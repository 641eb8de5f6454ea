/*
 * Maps an integer code to its named constant, each carrying a code, a value string and a bundle
 * key. getByCode compares codes with Integer.equals, so an unmatched or null code returns null
 * instead of throwing.
 */
package com.garravo.dyc.api.constants.status;

/**
 * 签到状态. Only the signed-in code is named; any other code (or null) means the user has not
 * signed in today.
 */
public enum SignInStatus {
    /**
     * 已签到
     */
    YES(1, "", "已签到");

    private Integer code;
    private String value;
    private String bundleKey;

    SignInStatus() {
    }

    SignInStatus(Integer code, String value, String bundleKey) {
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * With only YES holding 1, getByCode(1) returns YES, while getByCode(0) and getByCode(null)
     * return null.
     */
    public static SignInStatus getByCode(Integer code) {
        for (SignInStatus status : SignInStatus.values()) {
            if (status.getCode().equals(code)) {
                return status;
            }
        }
        return null;
    }

    public String getBundleKey() {
        return bundleKey;
    }

    /**
     * Setters change the shared enum constant itself, so every caller in the process sees the
     * change.
     */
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
