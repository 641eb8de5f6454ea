package com.garravo.dyc.api.account.result;

import com.garravo.dyc.api.base.ListResult;
import com.garravo.dyc.api.entityview.UserCurrentYieldAppListView;

/**
 * 获取活期收益信息列表
 *
 * The payload is a list of UserCurrentYieldAppListView.
 */
public class GetUserCurrentYieldAppListResult extends ListResult<UserCurrentYieldAppListView> {

    private static final long serialVersionUID = 1L;

}
