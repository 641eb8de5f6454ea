/*
 * Maps each kind of fund-detail entry to a string code and a display label, and offers a linear
 * lookup from code back to constant. Each constant keeps its label in bundleKey while value stays
 * empty. The setters change the single shared constant, so every caller sees the new code or
 * label, and getByCode then matches on the changed code.
 */
package com.garravo.dyc.api.constants.type;

/**
 * 资金明细项类型
 *
 */
public enum CashDetailType {
    /**
     * 充值
     */
    RECHARGE("1", "", "充值"),
    /**
     * 提现
     */
    WITHDRAW("2", "", "提现"),
    /**
     * 出借购买
     */
    TRADE("3", "", "出借购买"),
    /**
     * 借款方收款
     */
    LOAN("4", "", "借款方收款"),
    /**
     * 出借人收款
     */
    COLLECT("5", "", "出借人收款"),
    /**
     * 提现退款
     */
    DRAWBACK("6", "", "提现退款"),
    /**
     * 利息
     */
    YIELD("7", "", "利息"),
    /**
     * 还本
     */
    CAPITAL("8", "", "还本"),
    /**
     * 手续费
     */
    FEE("9", "", "手续费"),
    /**
     * 保证金
     */
    ASSUERE("10", "", "保证金"),
    /**
     * 提现退换手续费
     */
    FEEBACK("11", "", "提现退换手续费"),
    /**
     * 还款
     */
    REPAYMENT("12","","还款"),
    /**
     * 活动转账
     */
    ACTIVITYTRNS("13","","活动转账"),
    /**
     * 审批失败退款
     */
    INVESTBACK("14","","审批失败退款"),
    /**
     * 出借活期标的
     */
    INVESTCURRENT("15","","出借活期标的"),
    /**
     * 赎回活期标的
     */
    REDEMPTIONCURRENT("16","","赎回活期标的");

    private String code;

    private String value;

    private String bundleKey;

    CashDetailType(){

    }
    CashDetailType(String code, String value, String bundleKey){
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * 根据代码获取数组中的枚举
     * @param code 枚举代码
     * @return CashDetailType 枚举
     */
    public static CashDetailType getByCode(String code){
        // Scans constants in declaration order and returns the first whose code equals the
        // argument exactly, so "3" gives TRADE while "03", an unknown code or null give null.
        for(CashDetailType cashDetailType : CashDetailType.values()){
            if(cashDetailType.getCode().equals(code)){
                return cashDetailType;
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
     * Replaces the label on the shared constant itself, not on a copy.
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
