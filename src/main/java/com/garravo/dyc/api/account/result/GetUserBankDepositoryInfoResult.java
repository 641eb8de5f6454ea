/*
 * Named response for the user's opening-bank details, fixing ObjectResult's type argument to
 * UserBankDepositoryInfoView with nothing added.
 */
package com.garravo.dyc.api.account.result;

import com.garravo.dyc.api.base.ObjectResult;
import com.garravo.dyc.api.entityview.UserBankDepositoryInfoView;

/**
 * 获取个人开户行信息
 *
 * The payload is one UserBankDepositoryInfoView.
 */
public class GetUserBankDepositoryInfoResult extends ObjectResult<UserBankDepositoryInfoView> {

    private static final long serialVersionUID = 1L;

}
