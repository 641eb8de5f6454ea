/*
 * Defines the filter choices for querying fund records; unlike the sibling enums, the display
 * label sits in value and bundleKey holds an array of integer codes. getByCode maps a request code
 * to a choice and getBundleKey returns the integer codes it groups, so one choice can span several
 * entries, as WITHDRAW groups 2 and 6.
 */
package com.garravo.dyc.api.constants.type;

/**
 * 资金明细查询项类型
 *
 */
public enum FundRecordType {
    /**
     * 不限
     */
    NONE("-1","不限",new Integer[]{-1}),
    /**
     * 充值
     */
    RECHARGE("1", "充值", new Integer[]{1}),
    /**
     * 提现
     */
    WITHDRAW("2", "提现", new Integer[]{2, 6}),
    /**
     * 出借
     */
    TRADE("3", "出借", new Integer[]{3, 14}),
    /**
     * 回款
     */
    REPAYMENT("4", "回款", new Integer[]{12}),
    /**
     * 奖励
     */
    PRIZE("5","奖励",new Integer[]{17}),
    /**
     * 手续费
     */
    FEE("6","手续费",new Integer[]{9, 11}),
    /**
     * 出借撤回
     */
    RECALL("18","出借撤回",new Integer[]{11}),
    /**
     * 返现
     */
    CASH_BACK("24","返现",new Integer[]{10});

    private String code;

    private String value;

    /**
     * Integer codes grouped under this choice; NONE holds the single value -1, and TRADE holds 3
     * and 14.
     */
    private Integer[] bundleKey;

    FundRecordType(){

    }
    FundRecordType(String code, String value, Integer[] bundleKey){
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * 根据代码获取数组中的枚举
     * @param code 枚举代码
     * @return FundRecordType 枚举
     */
    public static FundRecordType getByCode(String code){
        // Codes are not contiguous: "18" gives RECALL and "24" gives CASH_BACK, while "7" or null
        // returns null.
        for(FundRecordType fundRecordType : FundRecordType.values()){
            if(fundRecordType.getCode().equals(code)){
                return fundRecordType;
            }
        }
        return null;
    }

    /**
     * bundleKey
     */
    public Integer[] getBundleKey() {
        // Returns the stored array itself, so writing into it changes the constant for every
        // caller.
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

    public void setBundleKey(Integer[] bundleKey) {
        this.bundleKey = bundleKey;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
