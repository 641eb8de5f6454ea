package com.garravo.dyc.api.account.result;

import com.garravo.dyc.api.base.BaseResult;

/**
 * 实名验证
 *
 * No data: callers read only the return code and message.
 */
public class CheckRealNameAuthResult extends BaseResult {

    private static final long serialVersionUID = 1L;

}
