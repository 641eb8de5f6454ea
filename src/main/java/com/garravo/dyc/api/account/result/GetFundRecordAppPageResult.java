package com.garravo.dyc.api.account.result;

import com.garravo.dyc.api.base.ListResult;
import com.garravo.dyc.api.entityview.FundRecordView;

/**
 * App交易流水
 *
 * The payload is a list of FundRecordView.
 */
public class GetFundRecordAppPageResult extends ListResult<FundRecordView> {

    private static final long serialVersionUID = 1L;

}
