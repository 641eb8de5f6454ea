/*
 * Names the two ways a user tops up, AUTH with code "1" and EBANK with code "2", keeping each
 * label in bundleKey with value empty, and offers getByCode to turn a stored code back into a
 * constant.
 */
package com.garravo.dyc.api.constants.type;

/**
 * 用户充值方式
 *
 */
public enum RechargeType {
    /**
     * 认证支付
     */
    AUTH("1", "", "认证支付"),
    /**
     * 网银支付
     */
    EBANK("2", "", "网银支付");

    private String code;

    private String value;

    private String bundleKey;

    RechargeType(){

    }
    RechargeType(String code, String value, String bundleKey){
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * 根据代码获取数组中的枚举
     * @param code 枚举代码
     * @return RechargeType 枚举
     */
    public static RechargeType getByCode(String code){
        // Exact string match in declaration order; other strings or null return null.
        for(RechargeType rechargeType : RechargeType.values()){
            if(rechargeType.getCode().equals(code)){
                return rechargeType;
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
     * Changes the code on the shared constant, so lookups by the old code stop matching.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
