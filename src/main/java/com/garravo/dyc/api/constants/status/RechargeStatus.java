/*
 * Five constants coded 1 to 5, each with a Chinese label in bundleKey and an empty value, resolved
 * from stored codes by getByCode.
 */
package com.garravo.dyc.api.constants.status;

public enum RechargeStatus {
    RECHARE(1, "", "充值中"), 
    RECHARE_SUCCESS(2, "", "充值成功"), 
    RECHARE_FAIL(3, "", "充值失败"), 
    RECHARE_CANCEL(4, "", "取消充值"),
    EXPIRED(5, "", "充值过期");

    private Integer code;
    private String value;
    private String bundleKey;

    private RechargeStatus() {}

    private RechargeStatus(Integer code, String value, String bundleKey) {
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * Scans the five constants in order: getByCode(5) returns EXPIRED, while 0, 6 or null return
     * null.
     */
    public static RechargeStatus getByCode(Integer code) {
        RechargeStatus[] values = RechargeStatus.values();
        for (RechargeStatus status : values) {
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

    /**
     * Each enum constant is one shared instance, so a code set here is what getByCode matches from
     * then on.
     */
    public void setCode(Integer code) {
        this.code = code;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
