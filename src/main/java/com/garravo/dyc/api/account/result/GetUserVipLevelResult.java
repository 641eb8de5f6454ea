/*
 * Named response for the membership-level explanation, fixing ObjectResult's type argument to
 * UserVipLevelView; declares nothing else.
 */
package com.garravo.dyc.api.account.result;

import com.garravo.dyc.api.base.ObjectResult;
import com.garravo.dyc.api.entityview.UserVipLevelView;

/**
 * 获取会员等级解释
 *
 * The payload is one UserVipLevelView.
 */
public class GetUserVipLevelResult extends ObjectResult<UserVipLevelView> {

    private static final long serialVersionUID = 1L;

}
