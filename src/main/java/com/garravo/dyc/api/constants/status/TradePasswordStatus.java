/*
 * Maps an integer code to its named constant, each carrying a code, a value string and a bundle
 * key. getByCode scans values() and compares codes with Integer.equals, so an unmatched or null
 * code returns null without throwing.
 */
package com.garravo.dyc.api.constants.status;

/**
 * 交易密码状态. Only the "set" code is named; any other code (or null) means no trade password
 * has been set.
 */
public enum TradePasswordStatus {
    /**
     * 已设置
     */
    SET(1, "", "已设置");

    private Integer code;
    private String value;
    private String bundleKey;

    TradePasswordStatus() {
    }

    TradePasswordStatus(Integer code, String value, String bundleKey) {
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * With only SET holding 1, getByCode(1) returns SET, while getByCode(2) and getByCode(null)
     * return null.
     */
    public static TradePasswordStatus getByCode(Integer code) {
        for (TradePasswordStatus status : TradePasswordStatus.values()) {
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
