/*
 * Lists SMS business purposes, each with a string code and a Chinese message. getByCode resolves a
 * code to its constant.
 */
package com.garravo.dyc.api.constants.type;

public enum SmsType {
    BIND_CARD("1", "绑定浙商e卡"),
    FUND_FREEZE("2", "资金冻结"),
    CHARGE("4", "充值"),
    WITHDRAW("5", "提现"),
    ZHUANRANG("6","转让"),
    AUTO_BID("7",":自动投标设置"),
    UNBIND("8","解绑"),
    CHANGE_PHONE("9","修改手机号码"),
    CHANGE_ACCOUNT("10","变更存管账户");

    private String code;
    private String message;

    private SmsType(String code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * The codes skip "3", so getByCode("3") returns null. Matching is exact text, so "010" does
     * not find CHANGE_ACCOUNT.
     */
    public static SmsType getByCode(String code) {
        for (SmsType r : SmsType.values()) {
            if (r.getCode().equals(code)) {
                return r;
            }
        }
        return null;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
