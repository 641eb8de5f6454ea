/*
 * Names the open-account submission response by fixing ObjectResult's type argument to
 * OpenAccountSubmitView, with no further members.
 */
package com.garravo.dyc.api.account.result;

import com.garravo.dyc.api.base.ObjectResult;
import com.garravo.dyc.api.entityview.OpenAccountSubmitView;

/**
 * 提交开户信息
 *
 * The payload is one OpenAccountSubmitView.
 */
public class OpenAccountSubmitResult extends ObjectResult<OpenAccountSubmitView> {

    private static final long serialVersionUID = 1L;

}
