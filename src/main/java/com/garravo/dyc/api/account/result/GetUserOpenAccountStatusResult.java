/*
 * Response for the user's account-opening status query, binding ObjectResult's type argument to
 * UserOpenAccountStatusView with no fields added.
 */
package com.garravo.dyc.api.account.result;

import com.garravo.dyc.api.base.ObjectResult;
import com.garravo.dyc.api.entityview.UserOpenAccountStatusView;

/**
 * 获取用户开户状态查询
 *
 * The payload is one UserOpenAccountStatusView.
 */
public class GetUserOpenAccountStatusResult extends ObjectResult<UserOpenAccountStatusView> {

    private static final long serialVersionUID = 1L;

}
