/*
 * Base parameter subclass that adds no fields of its own.
 */
package com.garravo.dyc.api.account.param;

import com.garravo.dyc.api.base.BaseParameter;

public class GetUserOpenAccountStatusParameter extends BaseParameter {

    private static final long serialVersionUID = 1L;

}
