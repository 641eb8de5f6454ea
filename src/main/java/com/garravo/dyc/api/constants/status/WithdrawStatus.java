/*
 * Follows the same code, value and bundle-key shape as the other status enums, but it declares no
 * constants. A lookup therefore finds nothing, and callers must handle the null result.
 */
package com.garravo.dyc.api.constants.status;

/**
 * 提现状态. No code is named: the withdraw record list shows the withdrawStatusText the server
 * sends, so getByCode returns null and WithdrawCashView.getWithdrawStatusText() gives "".
 */
public enum WithdrawStatus {
    ;

    private Integer code;
    private String value;
    private String bundleKey;

    WithdrawStatus() {
    }

    WithdrawStatus(Integer code, String value, String bundleKey) {
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * values() is empty here, so the loop body never runs, whatever code is passed.
     */
    public static WithdrawStatus getByCode(Integer code) {
        for (WithdrawStatus status : WithdrawStatus.values()) {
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
     * Setters work only on an enum constant, and none exist, so these accessors have nothing to
     * act on.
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
