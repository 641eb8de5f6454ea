/*
 * Resolves codes 1 to 4 into constants that carry a Chinese label in bundleKey, with value left
 * empty for every constant.
 */
package com.garravo.dyc.api.constants.status;

public enum HoldingStatus {

    STATUS_ING(1, "", "出借中"), 
    STATUS_WAIT(2, "", "待还款"), 
    STATUS_REPIED(3, "", "已还款"), 
    /**
     * Java allows the trailing comma before the semicolon, and it adds no constant.
     */
    STATUS_APPROVE_FAILED(4, "", "复审不通过"), ;
    private Integer code;
    private String value;
    private String bundleKey;

    private HoldingStatus() {}

    private HoldingStatus(Integer code, String value, String bundleKey) {
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * Compares with Integer.equals, so the match is by value: getByCode(3) returns STATUS_REPIED,
     * while 0, 5 or null return null.
     */
    public static HoldingStatus getByCode(Integer code) {
        HoldingStatus[] values = HoldingStatus.values();
        for (HoldingStatus status : values) {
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
