package com.garravo.dyc.api.user.result;

import com.garravo.dyc.api.base.BaseResult;

/**
 * 获取验证码
 *
 * No data: callers read only the return code and message. Also the answer of the session
 * verify-code request (/user/getSessionVerifyCode), which carries no data either.
 */
public class GetVerifyCodeResult extends BaseResult {

    private static final long serialVersionUID = 1L;

}
