/*
 * Five constants coded 1 to 5, each holding a Chinese label in bundleKey while value stays empty.
 * getByCode maps a stored code to its constant.
 */
package com.garravo.dyc.api.constants.status;

public enum RedeemType {
    VOUCHER(1, "", "抵用券"), 
    RATEVOUCHER(2, "", "加息券"), 
    EXPERIENCE(3, "", "体验金"), 
    PRESENT(4, "", "礼品"), 
    COIN(5, "", "积分");

    private Integer code;
    private String value;
    private String bundleKey;

    private RedeemType() {}

    private RedeemType(Integer code, String value, String bundleKey) {
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * Compares with Integer.equals rather than ==, so boxed codes match by value: getByCode(4)
     * returns PRESENT and getByCode(6) returns null.
     */
    public static RedeemType getByCode(Integer code) {
        RedeemType[] values = RedeemType.values();
        for (RedeemType redeemType : values) {
            if (redeemType.getCode().equals(code)) {
                return redeemType;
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

    /**
     * value starts empty for each constant, and after construction only this setter gives it text.
     */
    public void setValue(String value) {
        this.value = value;
    }

}
