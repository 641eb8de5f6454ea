package com.garravo.dyc.api.common.param;

import com.garravo.dyc.api.base.BaseParameter;

/**
 * 获取支行列表. Branches are looked up by the bank of the card and the chosen city.
 */
public class GetBranchBankListParameter extends BaseParameter {

    private static final long serialVersionUID = 1L;

    public String bankCode;// 银行编码

    public String bankName;// 银行名称

    public String cityCode;// 城市编码

}
