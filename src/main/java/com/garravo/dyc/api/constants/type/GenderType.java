/*
 * Encodes gender as "1" for male, "2" for female and "3" for unknown, with the label in bundleKey
 * and value left empty; getByCode maps a stored code back to its constant.
 */
package com.garravo.dyc.api.constants.type;

/**
 * 性别类型
 *
 */
public enum GenderType {
    /**
     * 男
     */
    MEN("1", "", "男"),
    /**
     * 女
     */
    WOMEN("2", "", "女"),
    /**
     * 未知
     */
    UNKNOW("3", "", "未知");

    private String code;

    private String value;

    private String bundleKey;

    GenderType(){

    }
    GenderType(String code, String value, String bundleKey){
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * 根据代码获取数组中的枚举
     * @param code 枚举代码
     * @return GenderType 枚举
     */
    public static GenderType getByCode(String code){
        // Unrecognised input, including null or an empty string, returns null rather than UNKNOW,
        // so callers that want the unknown case must map null themselves.
        for(GenderType genderType : GenderType.values()){
            if(genderType.getCode().equals(code)){
                return genderType;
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
     * Changes the code on the shared constant.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
