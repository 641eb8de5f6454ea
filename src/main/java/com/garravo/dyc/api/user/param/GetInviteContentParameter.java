/*
 * Declares no fields; a request carries only inherited BaseParameter state.
 */
package com.garravo.dyc.api.user.param;

import com.garravo.dyc.api.base.BaseParameter;

public class GetInviteContentParameter extends BaseParameter {
    private static final long serialVersionUID = 1L;

}
