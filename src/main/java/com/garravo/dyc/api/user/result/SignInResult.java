package com.garravo.dyc.api.user.result;

import com.garravo.dyc.api.base.ObjectResult;
import com.garravo.dyc.api.entityview.SignInView;

/**
 * 签到
 *
 * The payload is one SignInView.
 */
public class SignInResult extends ObjectResult<SignInView> {

    private static final long serialVersionUID = 1L;

}
