/*
 * Response for the account balance total, binding ObjectResult's type argument to
 * UserAssetInfoView and declaring nothing else.
 */
package com.garravo.dyc.api.account.result;

import com.garravo.dyc.api.base.ObjectResult;
import com.garravo.dyc.api.entityview.UserAssetInfoView;

/**
 * 获取账户余额总额
 *
 * The payload is one UserAssetInfoView.
 */
public class GetUserAssetInfoResult extends ObjectResult<UserAssetInfoView> {

    private static final long serialVersionUID = 1L;

}
