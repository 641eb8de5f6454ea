/*
 * Names the two forms of red packet, INSTEAD with code "1" and ADDRATE with code "2", with each
 * label in bundleKey and value left empty; getByCode maps a stored code back to the constant.
 */
package com.garravo.dyc.api.constants.type;

/**
 * 红包形式
 *
 */
public enum RedPacketMoldType {
    /**
     * 抵用红包
     */
    INSTEAD("1", "", "抵用红包"),
    /**
     * 加息红包
     */
    ADDRATE("2", "", "加息红包");

    private String code;

    private String value;

    private String bundleKey;

    RedPacketMoldType(){

    }
    RedPacketMoldType(String code, String value, String bundleKey){
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * 根据代码获取数组中的枚举
     * @param code 枚举代码
     * @return RedPacketMoldType 枚举
     */
    public static RedPacketMoldType getByCode(String code){
        // Returns the first constant with an exactly equal code; "3", an empty string or null all
        // return null.
        for(RedPacketMoldType redPacketMoldType : RedPacketMoldType.values()){
            if(redPacketMoldType.getCode().equals(code)){
                return redPacketMoldType;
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
     * The new label applies to the single shared constant.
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
