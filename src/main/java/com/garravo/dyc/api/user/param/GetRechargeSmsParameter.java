/*
 * Adds nothing to BaseParameter, so only inherited request data is sent.
 */
package com.garravo.dyc.api.user.param;

import com.garravo.dyc.api.base.BaseParameter;

public class GetRechargeSmsParameter extends BaseParameter {
    private static final long serialVersionUID = 1L;
}
