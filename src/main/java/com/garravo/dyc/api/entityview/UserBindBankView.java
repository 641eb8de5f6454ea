package com.garravo.dyc.api.entityview;

/**
 * 用户绑定的银行卡信息
 */
public class UserBindBankView extends BaseView {
    private static final long serialVersionUID = 1L;

    /**
     * Fields are public and also have getter and setter pairs. Both paths reach the same field
     * with no conversion or checks.
     */
    public String  bankName        ;
    /**
     * Held as a String, so leading zeros in the number are kept as given.
     */
    public String  bankCardNo      ;
    public String  bankIconUrl     ;
    public String  branchBankName  ;
    public String  branchBankNo    ;
    public String  noAgree         ;
    /**
     * This is nullable and stays null until set, which differs from a limit of 0.0.
     */
    public Double  limit           ;
    public String  bankCode        ;

    /**
     * @return the bankCode
     */
    public String getBankCode() {
        return bankCode;
    }

    /**
     * @param bankCode
     *            the bankCode to set
     */
    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    /**
     * @return the bankName
     */
    public String getBankName() {
        return bankName;
    }

    /**
     * @param bankName
     *            the bankName to set
     */
    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    /**
     * @return the bankCardNo
     */
    public String getBankCardNo() {
        return bankCardNo;
    }

    /**
     * @param bankCardNo
     *            the bankCardNo to set
     */
    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    /**
     * @return the bankIconUrl
     */
    public String getBankIconUrl() {
        return bankIconUrl;
    }

    /**
     * @param bankIconUrl
     *            the bankIconUrl to set
     */
    public void setBankIconUrl(String bankIconUrl) {
        this.bankIconUrl = bankIconUrl;
    }

    /**
     * @return the branchBankName
     */
    public String getBranchBankName() {
        return branchBankName;
    }

    /**
     * @param branchBankName
     *            the branchBankName to set
     */
    public void setBranchBankName(String branchBankName) {
        this.branchBankName = branchBankName;
    }

    /**
     * @return the branchBankNo
     */
    public String getBranchBankNo() {
        return branchBankNo;
    }

    /**
     * @param branchBankNo
     *            the branchBankNo to set
     */
    public void setBranchBankNo(String branchBankNo) {
        this.branchBankNo = branchBankNo;
    }

    /**
     * @return the noAgree
     */
    public String getNoAgree() {
        return noAgree;
    }

    /**
     * @param noAgree
     *            the noAgree to set
     */
    public void setNoAgree(String noAgree) {
        this.noAgree = noAgree;
    }

    /**
     * @return the limit
     */
    public Double getLimit() {
        return limit;
    }

    /**
     * @param limit
     *            the limit to set
     */
    public void setLimit(Double limit) {
        this.limit = limit;
    }

}
