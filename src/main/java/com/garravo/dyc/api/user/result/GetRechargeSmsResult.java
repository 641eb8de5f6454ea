/*
 * Answers the recharge SMS-code request as an ObjectResult, adding no fields of its own.
 */
package com.garravo.dyc.api.user.result;

import com.garravo.dyc.api.base.ObjectResult;
import com.garravo.dyc.api.entityview.RechargeSmsView;

/**
 * 获取充值短信验证码
 *
 * The payload is one RechargeSmsView.
 */
public class GetRechargeSmsResult extends ObjectResult<RechargeSmsView> {

    private static final long serialVersionUID = 1L;

}
