package com.garravo.dyc.api.account.result;

import com.garravo.dyc.api.base.BaseResult;

/**
 * 查询红包面版里的红包数量
 *
 * No data: callers read only the return code and message.
 */
public class GetRedPacketAmountResult extends BaseResult {

    private static final long serialVersionUID = 1L;

}
