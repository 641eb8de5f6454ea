package com.garravo.dyc.api.account.result;

import com.garravo.dyc.api.base.ListResult;
import com.garravo.dyc.api.entityview.ActiveActivityView;

/**
 * 获取当前活动
 *
 * The payload is a list of ActiveActivityView.
 */
public class GetActiveActivityResult extends ListResult<ActiveActivityView> {

    private static final long serialVersionUID = 1L;

}
