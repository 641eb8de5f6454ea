/*
 * Extends the base parameter type with one card number, reachable through the public field or its
 * accessors.
 */
package com.garravo.dyc.api.account.param;

import com.garravo.dyc.api.base.BaseParameter;

public class BindCardAuthParameter extends BaseParameter {

    private static final long serialVersionUID = 1L;

    /**
     * Public, so setCardNo is not the only way to write it and no check runs on assignment.
     */
    public String cardNo;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }


}
