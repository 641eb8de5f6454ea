package com.garravo.dyc.api.user.result;

import com.garravo.dyc.api.base.ObjectResult;
import com.garravo.dyc.api.entityview.LoginUserView;

/**
 * 登入用户
 *
 * The payload is one LoginUserView.
 */
public class LoginUserResult extends ObjectResult<LoginUserView> {

    private static final long serialVersionUID = 1L;

}
