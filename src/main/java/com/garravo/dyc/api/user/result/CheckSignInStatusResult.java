/*
 * Answers the sign-in status check as an ObjectResult, adding no fields of its own.
 */
package com.garravo.dyc.api.user.result;

import com.garravo.dyc.api.base.ObjectResult;
import com.garravo.dyc.api.entityview.SignInStatusView;

/**
 * 验证签到状态
 *
 * The payload is one SignInStatusView.
 */
public class CheckSignInStatusResult extends ObjectResult<SignInStatusView> {

    private static final long serialVersionUID = 1L;

}
