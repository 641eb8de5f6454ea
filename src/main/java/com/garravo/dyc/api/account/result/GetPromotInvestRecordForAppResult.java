package com.garravo.dyc.api.account.result;

import com.garravo.dyc.api.base.ListResult;
import com.garravo.dyc.api.entityview.PromotInvestRecordView;

/**
 * 好友投资记录
 *
 * The payload is a list of PromotInvestRecordView.
 */
public class GetPromotInvestRecordForAppResult extends ListResult<PromotInvestRecordView> {

    private static final long serialVersionUID = 1L;

}
