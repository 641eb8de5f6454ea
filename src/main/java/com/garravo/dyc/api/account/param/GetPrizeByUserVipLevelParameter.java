/*
 * Base parameter subclass adding one public boxed Integer level field.
 */
package com.garravo.dyc.api.account.param;

import com.garravo.dyc.api.base.BaseParameter;

public class GetPrizeByUserVipLevelParameter extends BaseParameter {

    private static final long serialVersionUID = 1L;

    public Integer           level;
}
