/*
 * Adds no fields, so a request carries only what BaseParameter holds.
 */
package com.garravo.dyc.api.user.param;

import com.garravo.dyc.api.base.BaseParameter;

public class CheckSignInStatusParameter extends BaseParameter {
    private static final long serialVersionUID = 1L;
}
