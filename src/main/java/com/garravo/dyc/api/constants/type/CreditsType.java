/*
 * Lists the ways credits are earned or spent, from daily login through exchange to two activity
 * kinds, coded "1" to "7" with the label kept in bundleKey and value left empty. getByCode turns a
 * stored code back into a constant, and the setters rewrite the shared constant in place.
 */
package com.garravo.dyc.api.constants.type;

/**
 * 积分项类型
 *
 */
public enum CreditsType {
    /**
     * 每日登录
     */
    LOGIN("1", "", "每日登录"),
    /**
     * 实名认证
     */
    REALNAME("2", "", "实名认证"),
    /**
     * 绑卡
     */
    BINDCARD("3", "", "绑卡"),
    /**
     * 出借
     */
    INVEST("4", "", "出借"),
    /**
     * 兑换
     */
    EXCHANGE("5", "", "兑换"),
    /**
     * 秒杀活动
     */
    ACTIVITY("6","","秒杀活动"),
    /**
     * 一带一路抽奖活动
     */
    ACTIVITYOBAOR("7","","一带一路抽奖活动");

    private String code;

    private String value;

    private String bundleKey;

    CreditsType(){

    }
    CreditsType(String code, String value, String bundleKey){
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * 根据代码获取数组中的枚举
     * @param code 枚举代码
     * @return CreditsType 枚举
     */
    public static CreditsType getByCode(String code){
        // Linear scan in declaration order; for example "6" returns ACTIVITY, while "8" or null
        // finds no match and returns null.
        for(CreditsType creditsType : CreditsType.values()){
            if(creditsType.getCode().equals(code)){
                return creditsType;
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
     * Changing a code here changes which string getByCode accepts for this constant.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
