package com.garravo.dyc.api.user.result;

import com.garravo.dyc.api.base.BaseResult;

/**
 * 微信登入用户
 *
 * No data: callers read only the return code and message.
 */
public class LoginWeixinUserResult extends BaseResult {

    private static final long serialVersionUID = 1L;

}
