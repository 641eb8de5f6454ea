package com.garravo.dyc.api.account.result;

import com.garravo.dyc.api.base.ListResult;
import com.garravo.dyc.api.entityview.PromotInviteRecordView;

/**
 * 邀请好友
 *
 * The payload is a list of PromotInviteRecordView.
 */
public class GetPromotInviteRecordAppPageResult extends ListResult<PromotInviteRecordView> {

    private static final long serialVersionUID = 1L;

}
