/*
 * Holds one branch bank's id, bank code, branch number and branch name in public fields with
 * matching plain getters and setters over the same state. Nothing is validated, so null is stored
 * and returned as given.
 */
package com.garravo.dyc.api.entityview;

public class BranchBankView extends BaseView {


    private static final long serialVersionUID = 1L;
    

    public Long id;

    /**
     * bankCode is kept as given, and nothing here checks it against a bank list.
     */
    public String bankCode;

    public String branchBankNo;

    public String branchBankName;

    public String getBankCode() {
        return bankCode;
    }

    public String getBranchBankName() {
        return branchBankName;
    }

    public String getBranchBankNo() {
        return branchBankNo;
    }

    public Long getId() {
        return id;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBranchBankName(String branchBankName) {
        this.branchBankName = branchBankName;
    }

    public void setBranchBankNo(String branchBankNo) {
        this.branchBankNo = branchBankNo;
    }

    public void setId(Long id) {
        this.id = id;
    }


}
