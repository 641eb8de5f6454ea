/*
 * Answers the withdrawal SMS-code request as an ObjectResult, adding no fields of its own.
 */
package com.garravo.dyc.api.user.result;

import com.garravo.dyc.api.base.ObjectResult;
import com.garravo.dyc.api.entityview.WithdrawSmsView;

/**
 * 获取提现短信验证码
 *
 * The payload is one WithdrawSmsView.
 */
public class GetWithdrawSmsResult extends ObjectResult<WithdrawSmsView> {

    private static final long serialVersionUID = 1L;

}
