/*
 * Two constants coded 1 and 2 with Chinese labels in bundleKey. getByCode turns a stored code into
 * a constant.
 */
package com.garravo.dyc.api.constants.status;

public enum ReadStatus {
    UNREAD(1, "", "未读"), 
    READED(2, "", "已读");

    private Integer code;
    /**
     * value is the empty string for both constants, and the label lives in bundleKey.
     */
    private String value;
    private String bundleKey;

    private ReadStatus() {}

    private ReadStatus(Integer code, String value, String bundleKey) {
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * getByCode(1) returns UNREAD and getByCode(2) returns READED. Anything else, or null, returns
     * null, so a missing value is not treated as UNREAD.
     */
    public static ReadStatus getByCode(Integer code) {
        ReadStatus[] values = ReadStatus.values();
        for (ReadStatus status : values) {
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
