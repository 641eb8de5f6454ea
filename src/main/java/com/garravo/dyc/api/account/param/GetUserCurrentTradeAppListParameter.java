/*
 * Paged request adding currentNo and type strings, both public and mirrored by plain accessors
 * that do no checking.
 */
package com.garravo.dyc.api.account.param;

import com.garravo.dyc.api.base.PageParameter;

public class GetUserCurrentTradeAppListParameter extends PageParameter {

    private static final long serialVersionUID = 1L;

    public String            currentNo;

    /**
     * Free-form string; no enum or allowed set is enforced here.
     */
    public String type;


    public String getCurrentNo() {
        return currentNo;
    }

    public String getType() {
        return type;
    }

    public void setCurrentNo(String currentNo) {
        this.currentNo = currentNo;
    }

    public void setType(String type) {
        this.type = type;
    }
}
