/*
 * Request parameter that declares no fields of its own and relies wholly on BaseParameter.
 */
package com.garravo.dyc.api.trade.param;

import com.garravo.dyc.api.base.BaseParameter;

public class GetCanWithdrawMoneyParameter extends BaseParameter {
    private static final long serialVersionUID = 1L;

    public GetCanWithdrawMoneyParameter() {
    }

}
