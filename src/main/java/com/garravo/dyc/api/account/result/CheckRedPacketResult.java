package com.garravo.dyc.api.account.result;

import com.garravo.dyc.api.base.BaseResult;

/**
 * 是否领讱过与红包
 *
 * No data: callers read only the return code and message.
 */
public class CheckRedPacketResult extends BaseResult {

    private static final long serialVersionUID = 1L;

}
