/*
 * Carries a bank's code, name and logo address as public String fields.
 */
package com.garravo.dyc.api.entityview;

public class BankListInfoView extends BaseView {


    private static final long serialVersionUID = 1L;

    
    public String bankCode;
    public String name;
    public String thumbnail;//银行logo
}
