/*
 * Maps WeChat QR code kinds to codes: "1" is temporary, "2" is permanent with a numeric scene
 * value, and "3" is permanent with a string scene value. getByCode reverses the mapping.
 */
package com.garravo.dyc.api.constants.type;

/**
 * 微信二维码类型
 * 
 */
public enum WeixinSceneType {
    TEMPORARY("1", "", "临时二维码"),
    PERMANENT("2", "", "永久的数值参数值的二维码"),
    PERMANENT_STR("3", "", "永久的字符串参数值的二维码");

    private String code;
    private String value;
    private String bundleKey;

    private WeixinSceneType() {
    }

    private WeixinSceneType(String code, String value, String bundleKey) {
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * Comparison is case-sensitive text equality on code. Null or unmatched input returns null
     * rather than throwing.
     */
    public static WeixinSceneType getByCode(String code) {
        for (WeixinSceneType r : WeixinSceneType.values()) {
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
     * Changing code here alters the constant for the whole JVM, including later getByCode lookups.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
