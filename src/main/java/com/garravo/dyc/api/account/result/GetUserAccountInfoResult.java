/*
 * Names the account-info response by fixing ObjectResult's type argument to UserAccountInfoView;
 * no fields or methods are added.
 */
package com.garravo.dyc.api.account.result;

import com.garravo.dyc.api.base.ObjectResult;
import com.garravo.dyc.api.entityview.UserAccountInfoView;

/**
 * 获取账户信息
 *
 * The payload is one UserAccountInfoView.
 */
public class GetUserAccountInfoResult extends ObjectResult<UserAccountInfoView> {

    private static final long serialVersionUID = 1L;

}
