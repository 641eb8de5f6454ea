package com.garravo.dyc.api.user.result;

import com.garravo.dyc.api.base.BaseResult;

/**
 * 设置已读协议
 *
 * No data: callers read only the return code and message.
 */
public class SetUserAgreementResult extends BaseResult {

    private static final long serialVersionUID = 1L;

}
