package com.garravo.dyc.api.account.result;

import com.garravo.dyc.api.base.BaseResult;

/**
 * 红包面板个数
 *
 * No data: callers read only the return code and message.
 */
public class GetRedPacketCountResult extends BaseResult {

    private static final long serialVersionUID = 1L;

}
