/*
 * Yes or no marker for whether a purchase is the first one, coded 1 yes and 2 no, with the label
 * in bundleKey.
 */
package com.garravo.dyc.api.constants.status;

public enum FirstBuyStatus {
    /**
     * 第一次购买
     */
    STATUS_YES(1, "", "是"),
    /**
     * 不是第一次购买
     */
    STATUS_NO(2, "", "否");

    private Integer code;
    private String value;
    private String bundleKey;

    FirstBuyStatus() {
    }

    FirstBuyStatus(Integer code, String value, String bundleKey) {
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * Returns STATUS_YES for 1 and STATUS_NO for 2, and null for anything else, which is distinct
     * from STATUS_NO.
     */
    public static FirstBuyStatus getByCode(Integer code) {
        for (FirstBuyStatus status : FirstBuyStatus.values()) {
            if (status.getCode().equals(code)) {
                return status;
            }
        }
        return null;
    }

    public String getBundleKey() {
        return bundleKey;
    }

    public void setBundleKey(String bundleKey) {
        this.bundleKey = bundleKey;
    }

    public Integer getCode() {
        return code;
    }

    /**
     * Assigning a new code here changes what getByCode returns for every caller.
     */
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
