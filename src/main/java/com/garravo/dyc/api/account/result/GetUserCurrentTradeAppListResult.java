package com.garravo.dyc.api.account.result;

import com.garravo.dyc.api.base.ListResult;
import com.garravo.dyc.api.entityview.UserCurrentTradeAppListView;

/**
 * 获取活期收益活动列表
 *
 * The payload is a list of UserCurrentTradeAppListView.
 */
public class GetUserCurrentTradeAppListResult extends ListResult<UserCurrentTradeAppListView> {

    private static final long serialVersionUID = 1L;

}
