/*
 * Three constants coded 1 to 3, each with a Chinese label in bundleKey and an empty value.
 * getByCode converts a stored code to its constant.
 */
package com.garravo.dyc.api.constants.status;

public enum RedPacketStatus {
    STATUS_UNUSED(1, "", "未使用"),
    STATUS_USED(2, "", "已使用"),
    STATUS_EXPIRED(3, "", "已过期");

    /**
     * The codes are distinct, so at most one constant can match in getByCode.
     */
    private Integer code;
    private String value;
    private String bundleKey;

    private RedPacketStatus() {}

    private RedPacketStatus(Integer code, String value, String bundleKey) {
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * getByCode(3) returns STATUS_EXPIRED, and 0, 4 or null return null because no code matches.
     */
    public static RedPacketStatus getByCode(Integer code) {
        RedPacketStatus[] values = RedPacketStatus.values();
        for (RedPacketStatus status : values) {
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
