/*
 * Request that carries a bank card number on top of the inherited base fields.
 */
package com.garravo.dyc.api.common.param;

import com.garravo.dyc.api.base.BaseParameter;

/**
 * 根据银行卡号获取银行卡信息
 */
public class GetBankInfoByCardNoParameter extends BaseParameter {

    private static final long serialVersionUID = 1L;

    public String cardNo;// 银行卡号

}
