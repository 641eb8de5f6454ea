/*
 * Lists the repayment methods, from interest only and capital only through capital with interest
 * and equal instalments to interest before capital by natural season, coded "1" to "5", with
 * labels in bundleKey and value left empty. getByCode maps a stored code back to the method.
 */
package com.garravo.dyc.api.constants.type;

/**
 * 还款方式枚举类
 *
 */
public enum RepayType {
    /**
     * 利息
     */
    INTEREST("1", "", "利息"),
    /**
     * 本金
     */
    CAPITAL("2", "", "本金"),
    /**
     * 还本付息
     */
    CAPITAL_INTEREST("3", "", "还本付息"),
    /**
     * 等额本息
     */
    FIXED_PAYMENT("4", "", "等额本息"),
    /**
     * 按季节先息后本
     */
    YIELD_BEFORE_CAPITAL_BY_NATURAL_SEASON("5", "", "按季节先息后本");

    private String code;

    private String value;

    private String bundleKey;

    RepayType(){

    }
    RepayType(String code, String value, String bundleKey){
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * 根据代码获取数组中的枚举
     * @param code 枚举代码
     * @return RepayType 枚举
     */
    public static RepayType getByCode(String code){
        // Exact string match in declaration order; "4" gives FIXED_PAYMENT, and "6" or null gives
        // null.
        for(RepayType repayType : RepayType.values()){
            if(repayType.getCode().equals(code)){
                return repayType;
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
