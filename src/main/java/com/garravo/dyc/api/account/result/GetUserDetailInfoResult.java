/*
 * Names the user-info query response by fixing ObjectResult's type argument to UserDetailInfoView
 * and adding no members.
 */
package com.garravo.dyc.api.account.result;

import com.garravo.dyc.api.base.ObjectResult;
import com.garravo.dyc.api.entityview.UserDetailInfoView;

/**
 * 查询用户信息
 *
 * The payload is one UserDetailInfoView.
 */
public class GetUserDetailInfoResult extends ObjectResult<UserDetailInfoView> {

    private static final long serialVersionUID = 1L;

}
