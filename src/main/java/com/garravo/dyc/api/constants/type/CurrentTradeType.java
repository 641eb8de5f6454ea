/*
 * Tags each trade on a current product as money moving in (INVEST, code "1") or out (REDEMPTION,
 * code "2"), with the label in bundleKey and an empty value; getByCode recovers the constant from
 * a stored code.
 */
package com.garravo.dyc.api.constants.type;

/**
 * 活期标的交易类型
 *
 */
public enum CurrentTradeType {
    /**
     * 出借-转入
     */
    INVEST("1", "", "出借"),
    /**
     * 赎回-转出
     */
    REDEMPTION("2", "", "赎回");

    private String code;

    private String value;

    private String bundleKey;

    CurrentTradeType(){

    }
    CurrentTradeType(String code, String value, String bundleKey){
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * 根据代码获取数组中的枚举
     * @param code 枚举代码
     * @return CurrentTradeType 枚举
     */
    public static CurrentTradeType getByCode(String code){
        // Exact string match over both constants; any other input, null included, falls through to
        // return null.
        for(CurrentTradeType currentTradeType : CurrentTradeType.values()){
            if(currentTradeType.getCode().equals(code)){
                return currentTradeType;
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
     * Alters the shared constant, so later lookups by the old code stop matching.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
