package com.garravo.dyc.api.account.result;

import com.garravo.dyc.api.base.ListResult;
import com.garravo.dyc.api.entityview.RedPacketView;

/**
 * 获取红包面板里的列表
 *
 * The payload is a list of RedPacketView.
 */
public class GetRedPacketListResult extends ListResult<RedPacketView> {

    private static final long serialVersionUID = 1L;

}
