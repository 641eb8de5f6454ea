/*
 * Response for saving edited user details, binding ObjectResult's type argument to
 * SavaUserDetailInfoResultReturnView; adds nothing else.
 */
package com.garravo.dyc.api.account.result;

import com.garravo.dyc.api.base.ObjectResult;
import com.garravo.dyc.api.entityview.SavaUserDetailInfoResultReturnView;

/**
 * 修改用户信息
 *
 * The payload is one SavaUserDetailInfoResultReturnView.
 */
public class SavaUserDetailInfoResult extends ObjectResult<SavaUserDetailInfoResultReturnView> {

    private static final long serialVersionUID = 1L;

}
