/*
 * Request carrying a bank code and an integer transaction type on top of the base fields.
 */
package com.garravo.dyc.api.common.param;

import com.garravo.dyc.api.base.BaseParameter;

/**
 * 获取限定时间/充值金额的充值渠道和提现渠道
 */
public class GetPayChannelLimitParameter extends BaseParameter {

    private static final long serialVersionUID = 1L;

    public String bankCode;// 银行卡的bankCode

    public Integer type; // 交易类型


}
