package com.garravo.dyc.api.user.result;

import com.garravo.dyc.api.base.BaseResult;

/**
 * 解绑微信账户 - 供App使用
 *
 * No data: callers read only the return code and message.
 */
public class UnbindWeixinAccountResult extends BaseResult {

    private static final long serialVersionUID = 1L;

}
