/*
 * Declares no fields and relies entirely on BaseParameter for request data.
 */
package com.garravo.dyc.api.user.param;

import com.garravo.dyc.api.base.BaseParameter;

public class SignInParameter extends BaseParameter {
    private static final long serialVersionUID = 1L;

}
