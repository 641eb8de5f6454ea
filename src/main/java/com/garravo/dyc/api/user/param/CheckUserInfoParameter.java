/*
 * Holds an ID card number and a person's name as public fields with plain getters and setters.
 * Nothing here checks them, so null or blank values pass through unchanged to whatever reads them.
 */
package com.garravo.dyc.api.user.param;

import com.garravo.dyc.api.base.BaseParameter;

public class CheckUserInfoParameter extends BaseParameter {
    private static final long serialVersionUID = 1L;

	/**
	 *  身份证号.
	 */
	public String personCardNo;

	/**
	 *  姓名.
	 */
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
