/*
 * Maps verification-code purposes to the string codes "1" to "4": registration, forgotten login
 * password, login and forgotten trade password. getByCode resolves a received code into its
 * purpose constant.
 */
package com.garravo.dyc.api.constants.type;

/**
 * 验证码类型
 * 
 */
public enum VerifyCodeType {
    REGISTER("1", "", "注册"),
    FORGET_LOGIN_PASSWORD("2", "", "忘记登录密码"),
    LOGIN("3", "", "登录"),
    FORGET_TRADE_PASSWORD("4", "", "忘记支付密码");

    private String code;
    private String value;
    private String bundleKey;

    private VerifyCodeType() {
    }

    private VerifyCodeType(String code, String value, String bundleKey) {
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * Scans the constants in declaration order. For "3" it returns LOGIN after two failed
     * compares, and any code outside "1" to "4" returns null.
     */
    public static VerifyCodeType getByCode(String code) {
        for (VerifyCodeType r : VerifyCodeType.values()) {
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
