package com.garravo.dyc.api.user.result;

import com.garravo.dyc.api.base.BaseResult;

/**
 * 验证支付密码
 *
 * No data: callers read only the return code and message.
 */
public class VerifyPayPasswordResult extends BaseResult {

    private static final long serialVersionUID = 1L;

}
