package com.garravo.dyc.api.constants.type;

/**
 * 到期方式
 *
 */
public enum AssignType {
    /**
     * 一次性还本付息
     */
    CASH("1", "", "一次性还本付息"),
    /**
     * 等额本息
     */
    FIXED_PAYMENT("2", "", "等额本息"),
    /**
     * 按季付息到期还本
     */
    YIELD_BEFORE_CAPITAL_BY_NATURAL_SEASON("3", "", "按季付息到期还本");

    /**
     * Codes follow the screens' interest formulas: "1" one-off capital and interest (by days), "2"
     * fixed payment, "3" interest first by period ("(按X)" shown before it). Lookup is an exact
     * string match.
     */
    private String code;

    private String value;

    /**
     * Carries the label text, while value stays empty.
     */
    private String bundleKey;

    AssignType(){

    }
    AssignType(String code, String value, String bundleKey){
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * 根据代码获取数组中的枚举
     * @param code 枚举代码
     * @return AssignType 枚举
     */
    public static AssignType getByCode(String code){
        // Returns null for a null or unmatched code.
        for(AssignType assignType : AssignType.values()){
            if(assignType.getCode().equals(code)){
                return assignType;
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

    public void setCode(String code) {
        this.code = code;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
