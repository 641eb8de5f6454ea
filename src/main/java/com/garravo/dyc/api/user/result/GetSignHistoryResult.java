package com.garravo.dyc.api.user.result;

import com.garravo.dyc.api.base.ListResult;
import com.garravo.dyc.api.entityview.SignHistoryView;

/**
 * 获取签到历史
 *
 * The payload is a list of SignHistoryView.
 */
public class GetSignHistoryResult extends ListResult<SignHistoryView> {

    private static final long serialVersionUID = 1L;

}
