/*
 * Maps client terminal codes "1" to "4" to constants for Android, iOS, H5 and web, each with a
 * code, a value and a label.
 */
package com.garravo.dyc.api.constants.type;

/**
 * 终端
 * 
 */
public enum TerminalType {
    ANDROID("1", "", "安卓"),
    IOS("2", "", "苹果"),
    H5("3", "", "H5"),
    WEB("4", "", "WEB");

    private String code;
    private String value;
    private String bundleKey;

    private TerminalType() {
    }

    private TerminalType(String code, String value, String bundleKey) {
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * Returns the first constant whose code equals the argument, or null if none does.
     */
    public static TerminalType getByCode(String code) {
        for (TerminalType r : TerminalType.values()) {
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

    /**
     * Setters change the shared enum constant itself, so every caller sees a new code. After that,
     * getByCode matches the new code, not the old one.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
