/*
 * Two-state flag for automatic bidding, code 1 not opened and code 2 opened, with label text kept
 * in bundleKey.
 */
package com.garravo.dyc.api.constants.status;

public enum AutoBidStatus {
    /**
     *未开通
     */
    NOT_OPEN(1, "", "未开通"),
    /**
     * 已开通
     */
    OPENED(2, "", "已开通");

    private Integer code;
    private String value;
    private String bundleKey;

    AutoBidStatus() {
    }

    AutoBidStatus(Integer code, String value, String bundleKey) {
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * Returns the constant whose code equals the argument; any other value, such as 0 or 3,
     * returns null, so callers must check for it.
     */
    public static AutoBidStatus getByCode(Integer code) {
        for (AutoBidStatus status : AutoBidStatus.values()) {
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

    /**
     * Setters change enum-wide state that every later lookup in the same JVM sees.
     */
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
