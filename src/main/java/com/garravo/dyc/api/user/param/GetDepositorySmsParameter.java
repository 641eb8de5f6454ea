/*
 * Collects a depository account, account name, ID number, mobile number and recharge or withdrawal
 * amounts, all as public strings. The amounts are text rather than numbers, so nothing here parses
 * them or checks their range.
 */
package com.garravo.dyc.api.user.param;

import com.garravo.dyc.api.base.BaseParameter;

public class GetDepositorySmsParameter extends BaseParameter {
    private static final long serialVersionUID = 1L;

    /**
     * 短信类型.
     */
    public String smsType;

    /**
     * 存管银行账户.
     */
    public String otherAccno;

    /**
     * 账户名称.
     */
    public String accountName;

    /**
     * 充值金额.
     */
    public String rechargeAmount;

    /**
     * 身份证号.
     */
    public String certNo;

    /**
     * 手机号.
     */
    public String mobilePhone;

    /**
     * 提现金额.
     */
    public String withdrawAmount;
}
