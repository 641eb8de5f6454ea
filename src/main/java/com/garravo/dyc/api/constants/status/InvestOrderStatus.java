/*
 * Lists four states under codes 1 to 4, each holding a Chinese label in bundleKey. getByCode turns
 * a stored code back into its constant.
 */
package com.garravo.dyc.api.constants.status;

public enum InvestOrderStatus {
    WAIT_PAY(1, "", "等待付款"),
    PAY_SUCCESS(2, "", "付款成功"),
    PAY_FAIL(3, "", "付款失败"),
    PAY_CANCEL(4, "", "取消付款");

    private Integer code;
    private String value;
    private String bundleKey;

    private InvestOrderStatus() {}

    private InvestOrderStatus(Integer code, String value, String bundleKey) {
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * Scans the array from values(), which is a fresh copy on each call. getByCode(2) returns
     * PAY_SUCCESS, and any code outside 1 to 4 returns null.
     */
    public static InvestOrderStatus getByCode(Integer code) {
        InvestOrderStatus[] values = InvestOrderStatus.values();
        for (InvestOrderStatus status : values) {
            if (status.getCode().equals(code)) {
                return status;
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
