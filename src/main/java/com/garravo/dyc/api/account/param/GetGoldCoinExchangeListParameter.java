/*
 * Paged request adding a public credits type code, with no accessors or enum helpers.
 */
package com.garravo.dyc.api.account.param;

import com.garravo.dyc.api.base.PageParameter;

public class GetGoldCoinExchangeListParameter extends PageParameter {

    private static final long serialVersionUID = 1L;

    public String            creditsType;

}
