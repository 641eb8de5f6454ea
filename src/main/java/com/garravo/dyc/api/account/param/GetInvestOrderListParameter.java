/*
 * Paged request holding an integer holding-status code that can be set raw or from the enum, with
 * a lookup that turns a code back into the enum.
 */
package com.garravo.dyc.api.account.param;

import com.garravo.dyc.api.base.PageParameter;
import com.garravo.dyc.api.constants.status.HoldingStatus;

public class GetInvestOrderListParameter extends PageParameter {

    private static final long serialVersionUID = 1L;

    public Integer            holdingStatus;

    /**
     * Looks up only the code it is given, not the stored field.
     */
    public HoldingStatus findHoldingStatus(Integer code) {
        return HoldingStatus.getByCode(code);
    }

    public Integer getHoldingStatus() {
        return holdingStatus;
    }

    /**
     * Null input is a no-op, so the earlier value survives; use setHoldingStatus(null) to clear
     * it.
     */
    public void putHoldingStatus(final HoldingStatus holdingStatus) {
        if (holdingStatus != null) {
            this.holdingStatus = holdingStatus.getCode();
        }
    }

    public void setHoldingStatus(Integer holdingStatus) {
        this.holdingStatus = holdingStatus;
    }

}
