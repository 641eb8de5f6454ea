package com.garravo.dyc.api.user.result;

import com.garravo.dyc.api.base.BaseResult;

/**
 * 注册用户
 *
 * No data: callers read only the return code and message.
 */
public class RegisterUserResult extends BaseResult {

    private static final long serialVersionUID = 1L;

}
