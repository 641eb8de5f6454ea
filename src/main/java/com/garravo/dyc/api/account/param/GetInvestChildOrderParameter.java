/*
 * Paged request adding an order id as a boxed Integer, null until assigned.
 */
package com.garravo.dyc.api.account.param;

import com.garravo.dyc.api.base.PageParameter;

public class GetInvestChildOrderParameter extends PageParameter {

    private static final long serialVersionUID = 1L;

    public Integer            orderId;

}
