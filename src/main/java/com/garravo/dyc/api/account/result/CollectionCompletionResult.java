package com.garravo.dyc.api.account.result;

import com.garravo.dyc.api.base.BaseResult;

/**
 * 判断当前账户是否是集齐
 *
 * No data: callers read only the return code and message.
 */
public class CollectionCompletionResult extends BaseResult {

    private static final long serialVersionUID = 1L;

}
