/*
 * Names a result type that adds no members to BaseResult beyond its serialVersionUID.
 */
package com.garravo.dyc.api.common.result;

import com.garravo.dyc.api.base.BaseResult;

public class CheckUserBalanceResult extends BaseResult {
    private static final long serialVersionUID = 1L;
}
