/*
 * Gives the bind-card authentication response a named type by fixing ObjectResult's type argument
 * to BindCardAuthView.
 */
package com.garravo.dyc.api.account.result;

import com.garravo.dyc.api.base.ObjectResult;
import com.garravo.dyc.api.entityview.BindCardAuthView;

/**
 * 绑卡认证
 *
 * The payload is one BindCardAuthView.
 */
public class BindCardAuthResult extends ObjectResult<BindCardAuthView> {

    private static final long serialVersionUID = 1L;

}
