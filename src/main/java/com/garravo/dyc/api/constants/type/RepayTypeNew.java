/*
 * Maps integer repayment-type codes to constants for interest, principal, and principal plus
 * interest. Each constant carries a code, a value and a Chinese label in bundleKey. getByCode
 * scans the constants to turn a received or stored code back into one.
 */
package com.garravo.dyc.api.constants.type;

/**
 * 还款类型
 * 
 */
public enum RepayTypeNew {
    INTEREST(1, "", "利息"),
    CAPITAL(2, "", "本金"),
    CAPITAL_INTEREST(3, "", "本息");

    private Integer code;
    private String value;
    private String bundleKey;

    private RepayTypeNew() {
    }

    private RepayTypeNew(Integer code, String value, String bundleKey) {
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * Scans values() in a linear pass. A null or unknown code, such as 4, returns null, so callers
     * must check the result.
     */
    public static RepayTypeNew getByCode(Integer code) {
        for (RepayTypeNew r : RepayTypeNew.values()) {
            if (r.getCode().equals(code)) {
                return r;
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
