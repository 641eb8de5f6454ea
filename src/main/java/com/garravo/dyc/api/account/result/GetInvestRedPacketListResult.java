package com.garravo.dyc.api.account.result;

import com.garravo.dyc.api.base.ListResult;
import com.garravo.dyc.api.entityview.RedPacketView;

/**
 * 获取投资红包列表信息
 *
 * The payload is a list of RedPacketView.
 */
public class GetInvestRedPacketListResult extends ListResult<RedPacketView> {

    private static final long serialVersionUID = 1L;

}
