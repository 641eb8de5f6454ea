/*
 * Paged request whose credits type is stored as a code string, written either raw through
 * setCreditsType or from the enum through putCreditsType.
 */
package com.garravo.dyc.api.account.param;

import com.garravo.dyc.api.base.PageParameter;
import com.garravo.dyc.api.constants.type.CreditsOpType;

public class GetGoldCoinListParameter extends PageParameter {

    private static final long serialVersionUID = 1L;

    public String            creditsType;

    /**
     * Does not read the field; it only looks up whatever code is passed in.
     */
    public CreditsOpType findCreditsOpType(String code) {
        return CreditsOpType.getByCode(code);
    }

    public String getCreditsType() {
        return creditsType;
    }

    /**
     * Copies the enum's code; a null argument leaves the current value in place, whereas
     * setCreditsType(null) clears it.
     */
    public void putCreditsType(final CreditsOpType creditsType) {
        if (creditsType != null) {
            this.creditsType = creditsType.getCode();
        }
    }

    public void setCreditsType(String creditsType) {
        this.creditsType = creditsType;
    }

}
