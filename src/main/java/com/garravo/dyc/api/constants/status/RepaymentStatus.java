/*
 * Four constants coded 1 to 4, with Chinese labels in bundleKey. getByCode turns a stored code
 * into its constant.
 */
package com.garravo.dyc.api.constants.status;

public enum RepaymentStatus {

    STATUS_WAIT(1, "", "待还款"), 
    STATUS_REPIED(2, "", "已还款"), 
    STATUS_FAILED(3, "", "还款失败"), 
    STATUS_CANCEL(4, "", "已取消");
    private Integer code;
    private String value;
    private String bundleKey;

    private RepaymentStatus() {}

    private RepaymentStatus(Integer code, String value, String bundleKey) {
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * getByCode(2) returns STATUS_REPIED, and codes outside 1 to 4 or null return null. In
     * HoldingStatus the same code 2 maps to STATUS_WAIT instead.
     */
    public static RepaymentStatus getByCode(Integer code) {
        RepaymentStatus[] values = RepaymentStatus.values();
        for (RepaymentStatus status : values) {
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
     * The code is shared process-wide, so a change here shifts every later lookup.
     */
    public void setCode(Integer code) {
        this.code = code;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
