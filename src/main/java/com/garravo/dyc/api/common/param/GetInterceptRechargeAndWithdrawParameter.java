/*
 * Request type with no fields of its own, relying only on the inherited base fields.
 */
package com.garravo.dyc.api.common.param;

import com.garravo.dyc.api.base.BaseParameter;

/**
 * 获取是否禁止钱包（人员提现或人员充值）
 */
public class GetInterceptRechargeAndWithdrawParameter extends BaseParameter {

    private static final long serialVersionUID = 1L;

}
