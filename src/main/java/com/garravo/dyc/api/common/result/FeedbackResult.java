/*
 * Names a result type that adds nothing to BaseResult except a serialVersionUID.
 */
package com.garravo.dyc.api.common.result;

import com.garravo.dyc.api.base.BaseResult;

public class FeedbackResult extends BaseResult {
    private static final long serialVersionUID = 1L;

}
