/*
 * Distinguishes fixed ("1") from floating ("2") rates on current products; each constant keeps its
 * label in bundleKey with value empty, and getByCode maps a stored code back to the constant.
 */
package com.garravo.dyc.api.constants.type;

/**
 *
 *活期产品利率类型
 *
 */
public enum CurrentType {
    /**
     * 固定利率
     */
    FIXED("1", "", "固定利率"),
    /**
     * 浮动利率
     */
    FLOAT("2", "", "浮动利率");

    private String code;

    private String value;

    private String bundleKey;

    CurrentType(){

    }
    CurrentType(String code, String value, String bundleKey){
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * 根据代码获取数组中的枚举
     * @param code 枚举代码
     * @return CurrentType 枚举
     */
    public static CurrentType getByCode(String code){
        // Returns the first constant whose code equals the argument; unmatched input such as "3"
        // or null yields null rather than an exception.
        for(CurrentType currentType : CurrentType.values()){
            if(currentType.getCode().equals(code)){
                return currentType;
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

    /**
     * The label change applies to the one shared constant.
     */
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
