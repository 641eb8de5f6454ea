/*
 * Maps the string codes "1" (online transfer) and "2" (offline payment) to constants, each holding
 * a code, a value and a label. getByCode converts an incoming code string back to a constant.
 */
package com.garravo.dyc.api.constants.type;

/**
 * 还款支付类型
 * 
 * 
 */
public enum RepaymentPayType {
    ONLINE("1", "", "网转"),
    OFFLINE("2", "", "线下支付");

    private String code;
    private String value;
    private String bundleKey;

    private RepaymentPayType() {
    }

    private RepaymentPayType(String code, String value, String bundleKey) {
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * Matching uses String.equals, so " 1" or "01" finds nothing and yields null, as does a null
     * code.
     */
    public static RepaymentPayType getByCode(String code) {
        for (RepaymentPayType r : RepaymentPayType.values()) {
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
