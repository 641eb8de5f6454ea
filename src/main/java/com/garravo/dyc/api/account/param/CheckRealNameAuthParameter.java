/*
 * Extends the base parameter type with a person's card number and name, both plain strings with no
 * validation.
 */
package com.garravo.dyc.api.account.param;

import com.garravo.dyc.api.base.BaseParameter;

public class CheckRealNameAuthParameter extends BaseParameter {

    private static final long serialVersionUID = 1L;

    /**
     * Both fields are public, so direct writes bypass the setters, which only copy the value in.
     */
    public String personCardNo;

    public String personName;

    public String getPersonCardNo() {
        return personCardNo;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonCardNo(String personCardNo) {
        this.personCardNo = personCardNo;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

}
