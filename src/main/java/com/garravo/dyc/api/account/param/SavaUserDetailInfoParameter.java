/*
 * Extends the base parameter type with three integer status codes and a mailbox string, all
 * reached only through getters and setters.
 */
package com.garravo.dyc.api.account.param;

import com.garravo.dyc.api.base.BaseParameter;

public class SavaUserDetailInfoParameter extends BaseParameter {

    private static final long serialVersionUID = 1L;

    /**
     * Fields are private, unlike the public fields of the other parameter classes, so code
     * elsewhere must use the accessors.
     */
    private Integer           jobStatus;

    /**
     * Boxed Integer, so each status stays null until set; no enum or range limits the codes.
     */
    private Integer familyStatus;

    private Integer incomeStatus;

    /**
     * Plain string; no format check is done on assignment.
     */
    private String mailBox;

    public Integer getFamilyStatus() {
        return familyStatus;
    }

    public Integer getIncomeStatus() {
        return incomeStatus;
    }

    public Integer getJobStatus() {
        return jobStatus;
    }

    public String getMailBox() {
        return mailBox;
    }

    public void setFamilyStatus(Integer familyStatus) {
        this.familyStatus = familyStatus;
    }

    public void setIncomeStatus(Integer incomeStatus) {
        this.incomeStatus = incomeStatus;
    }

    public void setJobStatus(Integer jobStatus) {
        this.jobStatus = jobStatus;
    }

    public void setMailBox(String mailBox) {
        this.mailBox = mailBox;
    }
}
