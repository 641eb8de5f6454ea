/*
 * Maps yield calculation modes to codes, with "1" for compound interest and "2" for non-compound.
 * Each constant holds a code, a value and a label. getByCode turns a stored code into a constant.
 */
package com.garravo.dyc.api.constants.type;

/**
 * 收益计算类型
 * 
 */
public enum YieldCalType {
    COMPOUND_INTEREST("1", "", "复利"),
    NO_COMMON_INTEREST("2", "", "非复利");

    private String code;
    private String value;
    private String bundleKey;

    private YieldCalType() {
    }

    private YieldCalType(String code, String value, String bundleKey) {
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * Returns null for anything but "1" or "2", including null, so the caller must handle a
     * missing mode.
     */
    public static YieldCalType getByCode(String code) {
        for (YieldCalType r : YieldCalType.values()) {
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
