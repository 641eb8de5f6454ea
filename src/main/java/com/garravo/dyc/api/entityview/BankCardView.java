/*
 * Carries only a bank card's Long id as a public field.
 */
package com.garravo.dyc.api.entityview;

public class BankCardView extends BaseView {


    private static final long serialVersionUID = 1L;

    public Long id;
}
