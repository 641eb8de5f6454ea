/*
 * Response for viewing membership-level changes, binding ObjectResult's type argument to
 * UserVipRelegationInfoView and adding no members.
 */
package com.garravo.dyc.api.account.result;

import com.garravo.dyc.api.base.ObjectResult;
import com.garravo.dyc.api.entityview.UserVipRelegationInfoView;

/**
 * 查看会员等级变化
 *
 * The payload is one UserVipRelegationInfoView.
 */
public class GetUserVipRelegationInfoResult extends ObjectResult<UserVipRelegationInfoView> {

    private static final long serialVersionUID = 1L;

}
