/*
 * Maps integer codes 1 and 2 to article states, each carrying a display label in bundleKey, and
 * getByCode turns a stored code back into its constant.
 */
package com.garravo.dyc.api.constants.status;

public enum ArticleStatus {
    /**
     *有效
     */
    EFFECTIVE(1, "", "有效"),
    /**
     * 无效
     */
    INVALID(2, "", "无效");

    private Integer code;
    private String value;
    private String bundleKey;

    ArticleStatus() {
    }

    ArticleStatus(Integer code, String value, String bundleKey) {
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * Scans values() in declaration order and returns the first code match, or null for an unknown
     * or null code.
     */
    public static ArticleStatus getByCode(Integer code) {
        for (ArticleStatus status : ArticleStatus.values()) {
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
     * Mutates the shared constant, so getByCode matches the new code for every caller afterwards.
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
