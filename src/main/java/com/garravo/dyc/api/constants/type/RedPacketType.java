/*
 * Lists the occasions that issue a red packet, registration, first lending and exchange, coded "1"
 * to "3" with labels in bundleKey and empty values; getByCode maps a stored code back to its
 * constant.
 */
package com.garravo.dyc.api.constants.type;

/**
 * 红包类型
 *
 */
public enum RedPacketType {
    /**
     * 注册
     */
    REG("1", "", "注册"),
    /**
     * 首次出借
     */
    FIRST_INVEST("2", "", "首次出借"),
    /**
     * 兑换
     */
    EXCHAGE("3","","兑换");

    private String code;

    private String value;

    private String bundleKey;

    RedPacketType(){

    }
    RedPacketType(String code, String value, String bundleKey){
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * 根据代码获取数组中的枚举
     * @param code 枚举代码
     * @return RedPacketType 枚举
     */
    public static RedPacketType getByCode(String code){
        // Linear scan; "2" gives FIRST_INVEST, while any code outside "1" to "3", or null, gives
        // null.
        for(RedPacketType redPacketType : RedPacketType.values()){
            if(redPacketType.getCode().equals(code)){
                return redPacketType;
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
     * Changes which string getByCode matches for this shared constant.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
