/*
 * Declares no data fields, so instances carry only the serializable BaseView type.
 */
package com.garravo.dyc.api.entityview;

public class BankBranchView extends BaseView {


    private static final long serialVersionUID = 1L;



}
