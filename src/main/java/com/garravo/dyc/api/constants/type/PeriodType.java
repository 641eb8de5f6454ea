/*
 * Lists term ranges, from no limit through within one month, one to three, three to six and six to
 * twelve months, to over a year, coded "1" to "6". Labels sit in bundleKey and value stays empty;
 * getByCode maps a stored code back to its range.
 */
package com.garravo.dyc.api.constants.type;

/**
 * 投资期限类型枚举
 */
public enum PeriodType {
    /**
     * 不限
     */
    NONE("1", "", "不限"),
    /**
     * 1个月内
     */
    IN_ONE_MONTH("2", "", "1个月内"),
    /**
     * 1-3个月
     */
    ONE_TO_THREE_MONTH("3", "", "1到3个月"),
    /**
     * 3-6个月
     */
    THREE_TO_SIX_MONTH("4", "", "3到6个月"),
    /**
     * 6-12个月
     */
    SIX_TO_TWELVE_MONTH("5", "", "6到12个月"),
    /**
     * 1年以上
     */
    MORE_THAN_A_YEAR("6", "", "1年以上");

    private String code;

    private String value;

    private String bundleKey;

    PeriodType(){

    }
    PeriodType(String code, String value, String bundleKey){
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * 根据代码获取枚举
     * @param code 枚举代码
     * @return PeriodType 枚举
     */
    public static PeriodType getByCode(String code){
        // Scan in declaration order; "1" means no limit rather than a month count, and "7" or null
        // returns null.
        for(PeriodType periodType : PeriodType.values()){
            if(periodType.getCode().equals(code)){
                return periodType;
            }
        }
        return null;
    }

    /**
     * bundleKey
     */
    public String getBundleKey() {
        return bundleKey;
    }

    /**
     * 代码
     */
    public String getCode() {
        return code;
    }

    /**
     * 值
     */
    public String getValue() {
        return value;
    }

    public void setBundleKey(String bundleKey) {
        this.bundleKey = bundleKey;
    }

    /**
     * Rewrites the code on the shared constant.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
