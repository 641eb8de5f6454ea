/*
 * Two constants coded 1 and 2, each carrying a Chinese label in bundleKey. getByCode converts a
 * stored code into its constant.
 */
package com.garravo.dyc.api.constants.status;

/**
 * 优惠券发放状态
 */
public enum RpMoldIssueStatus {

    UNISSUED(1, "", "未发放"), 
    ISSUED(2, "", "已发放");

    private Integer code;
    private String value;
    private String bundleKey;

    private RpMoldIssueStatus() {}

    private RpMoldIssueStatus(Integer code, String value, String bundleKey) {
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * getByCode(2) returns ISSUED. A null or unknown code returns null, so an absent value is not
     * read as UNISSUED.
     */
    public static RpMoldIssueStatus getByCode(Integer code) {
        RpMoldIssueStatus[] values = RpMoldIssueStatus.values();
        for (RpMoldIssueStatus status : values) {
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
     * Overwrites the label on the single shared constant for all callers.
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
