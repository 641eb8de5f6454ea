/*
 * Carries one withdrawable amount as a nullable Double public field.
 */
package com.garravo.dyc.api.entityview;

public class CanWithDrawMoneyView extends BaseView {


    private static final long serialVersionUID = 1L;

    /** 可提现金额 */
    public Double withdrawAmount;

}
