/*
 * Names the force-open-account check response, binding ObjectResult's type argument to
 * ForceOpenAccountView; adds no fields or behavior.
 */
package com.garravo.dyc.api.account.result;

import com.garravo.dyc.api.base.ObjectResult;
import com.garravo.dyc.api.entityview.ForceOpenAccountView;

/**
 * 是否强制开户
 *
 * The payload is one ForceOpenAccountView.
 */
public class GetForceOpenAccountResult extends ObjectResult<ForceOpenAccountView> {

    private static final long serialVersionUID = 1L;

}
