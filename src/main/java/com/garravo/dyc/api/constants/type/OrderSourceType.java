/*
 * Records the source of a trade order; the single source SOURCE_BORROW_BUY has code "1", its label
 * in bundleKey and an empty value, and getByCode maps a stored code back to it.
 */
package com.garravo.dyc.api.constants.type;

/**
 * 交易订单来源
 *
 */
public enum OrderSourceType {
    /**
     * 标的出借
     */
    SOURCE_BORROW_BUY("1","","标的出借");

    private String code;

    private String value;

    private String bundleKey;

    OrderSourceType(){

    }
    OrderSourceType(String code, String value, String bundleKey){
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * 根据代码获取数组中的枚举
     * @param code 枚举代码
     * @return OrderSourceType 枚举
     */
    public static OrderSourceType getByCode(String code){
        // With one constant, only the exact string "1" returns SOURCE_BORROW_BUY; every other
        // argument, null included, returns null.
        for(OrderSourceType orderSourceType : OrderSourceType.values()){
            if(orderSourceType.getCode().equals(code)){
                return orderSourceType;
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
     * Edits the lone shared constant in place, so all holders see the new label.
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
