package com.garravo.dyc.api.user.result;

import com.garravo.dyc.api.base.BaseResult;

/**
 * 跳过验证码
 *
 * No data: callers read only the return code and message.
 */
public class SkipVerifyCodeResult extends BaseResult {

    private static final long serialVersionUID = 1L;

}
