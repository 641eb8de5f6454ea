/*
 * Generic enable or disable switch, coded 1 enabled and 2 disabled, with labels in bundleKey and
 * reverse lookup through getByCode.
 */
package com.garravo.dyc.api.constants.status;

public enum CommonStatus {
    /**
     * 可用
     */
    STATUS_ENABLE(1, "", "可用"),
    /**
     * 禁用
     */
    STATUS_DISABLE(2, "", "禁用");

    private Integer code;
    private String value;
    private String bundleKey;

    CommonStatus() {
    }

    CommonStatus(Integer code, String value, String bundleKey) {
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * Integer.equals compares values, so a boxed code outside the Integer cache range still
     * matches correctly; unknown codes give null.
     */
    public static CommonStatus getByCode(Integer code) {
        for (CommonStatus status : CommonStatus.values()) {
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
     * Setters rewrite fields of the single shared constant instance.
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
