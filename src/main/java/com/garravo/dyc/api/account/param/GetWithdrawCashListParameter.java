/*
 * Paged request subclass that adds no fields of its own.
 */
package com.garravo.dyc.api.account.param;

import com.garravo.dyc.api.base.PageParameter;

public class GetWithdrawCashListParameter extends PageParameter {

    private static final long serialVersionUID = 1L;

}
