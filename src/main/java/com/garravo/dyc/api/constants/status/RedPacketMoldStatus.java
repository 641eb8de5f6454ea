/*
 * Two constants coded 1 and 2, OPENED and CLOSED, each carrying a Chinese label in bundleKey.
 * getByCode resolves a stored code.
 */
package com.garravo.dyc.api.constants.status;

public enum RedPacketMoldStatus {

    OPENED(1, "", "开启"), 
    CLOSED(2, "", "关闭");

    private Integer code;
    private String value;
    private String bundleKey;

    private RedPacketMoldStatus() {}

    private RedPacketMoldStatus(Integer code, String value, String bundleKey) {
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * getByCode(2) returns CLOSED. Any other code, including null, returns null rather than either
     * state.
     */
    public static RedPacketMoldStatus getByCode(Integer code) {
        RedPacketMoldStatus[] values = RedPacketMoldStatus.values();
        for (RedPacketMoldStatus status : values) {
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

    /**
     * Replaces the label on the shared constant, so every later getBundleKey call sees the new
     * text.
     */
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
