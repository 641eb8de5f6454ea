/*
 * Names a result type that adds no members to BaseResult beyond a serialVersionUID.
 */
package com.garravo.dyc.api.common.result;

import com.garravo.dyc.api.base.BaseResult;

public class RegisterDeviceResult extends BaseResult {
    private static final long serialVersionUID = 1L;
}
