package com.garravo.dyc.api.account.result;

import com.garravo.dyc.api.base.BaseResult;

/**
 * 金币兑现
 *
 * No data: callers read only the return code and message.
 */
public class ExchangeGoldCoinResult extends BaseResult {

    private static final long serialVersionUID = 1L;

}
