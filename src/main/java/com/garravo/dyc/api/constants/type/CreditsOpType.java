/*
 * Names the two directions of a credits change, INCREASE with code "1" and REDUCE with code "2",
 * each with its label in bundleKey and an empty value, plus a scan that turns a stored code back
 * into a constant.
 */
package com.garravo.dyc.api.constants.type;

/**
 * 积分操作项类型
 *
 */
public enum CreditsOpType {
    /**
     * 增加
     */
    INCREASE("1", "", "增加"),
    /**
     * 减少
     */
    REDUCE("2", "", "减少");

    private String code;

    private String value;

    private String bundleKey;

    CreditsOpType(){

    }
    CreditsOpType(String code, String value, String bundleKey){
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * 根据代码获取数组中的枚举
     * @param code 枚举代码
     * @return CreditsOpType 枚举
     */
    public static CreditsOpType getByCode(String code){
        // Compares with String.equals, so only the exact strings "1" or "2" match; anything else,
        // including null, returns null, which callers must handle.
        for(CreditsOpType creditsOpType : CreditsOpType.values()){
            if(creditsOpType.getCode().equals(code)){
                return creditsOpType;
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
