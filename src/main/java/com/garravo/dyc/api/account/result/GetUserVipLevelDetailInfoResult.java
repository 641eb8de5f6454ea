package com.garravo.dyc.api.account.result;

import com.garravo.dyc.api.base.ListResult;
import com.garravo.dyc.api.entityview.UserVipLevelDetailInfoView;

/**
 * 获取会员等级
 *
 * The payload is a list of UserVipLevelDetailInfoView.
 */
public class GetUserVipLevelDetailInfoResult extends ListResult<UserVipLevelDetailInfoView> {

    private static final long serialVersionUID = 1L;

}
