/*
 * Holds eight public string fields filled in together for one submit request, with no accessors,
 * defaults or validation.
 */
package com.garravo.dyc.api.account.param;

import com.garravo.dyc.api.base.BaseParameter;

public class OpenAccountSubmitParameter extends BaseParameter {

    private static final long serialVersionUID = 1L;

    public String             bankName;

    public String             certNo;

    public String             bankCode;

    public String             branchNo;

    public String             accountName;

    public String             otherAccno;

    public String             mobile;

    public String             MobileCode;

}
