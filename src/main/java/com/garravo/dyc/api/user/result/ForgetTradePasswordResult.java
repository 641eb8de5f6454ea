package com.garravo.dyc.api.user.result;

import com.garravo.dyc.api.base.BaseResult;

/**
 * 忘记交易密码
 *
 * No data: callers read only the return code and message.
 */
public class ForgetTradePasswordResult extends BaseResult {

    private static final long serialVersionUID = 1L;

}
