/*
 * Carries a user's account-centre summary: identity, real-name and bank states, trade-password and
 * invested-user states, VIP level, risk assessment and display flags. The four status fields are
 * stored as Integer codes. For each one there is a put method that writes an enum's code, a find
 * method that turns any code into its enum, and a text getter that resolves the stored code to
 * that enum's bundle key. The public fields, the plain getters and setters, and the put methods
 * all read or write the same storage, so any of them may be used.
 */
package com.garravo.dyc.api.entityview;

import com.garravo.dyc.api.constants.status.BankAuthStatus;
import com.garravo.dyc.api.constants.status.InvestedUserStatus;
import com.garravo.dyc.api.constants.status.PersonAuthStatus;
import com.garravo.dyc.api.constants.status.TradePasswordStatus;

import java.util.Date;

/**
 * 用户的账户中心基本信息
 */
public class UserAccountInfoView extends BaseView {
    private static final long serialVersionUID = 1L;

    public String uuid       ;
    public String username   ;
    public String mobilePhone;

    /**
     * The status fields hold raw codes rather than enums. Write them through the put methods or
     * setters, and read them as enums through the find methods.
     */
    public Integer personAuthStatus   ;
    public String  personName         ;
    public String  accountType        ;
    public String  personCardNo       ;
    public Integer investedUserStatus ;
    public Integer tradePasswordStatus;
    public Integer bankAuthStatus     ;

    public Date registerTime;

    /**
     * level is a number and levelText is its display string. Nothing in this class keeps the two
     * in step, so whoever fills one must also fill the other.
     */
    public Integer level    ;
    public String  levelText;

    public Integer openAccountStatus;

    public boolean whiteListStatus  ;//不可以约活期
    public String  userRiskAssessmentLevel;
    /**
     * needRiskEvaluate, whiteListStatus and showCoupon are primitive booleans, so an unset value
     * reads as false. The Integer and String fields read as null instead.
     */
    public boolean needRiskEvaluate;
    public String  headPicUrl;
    public Integer autoBidStatus;
    public String  autoBidStatusText;
    public boolean showCoupon;//是否显示优惠券入口

    /**
     * Converts the given code to its enum. It neither reads nor changes this view's own
     * investedUserStatus field.
     */
    public InvestedUserStatus findInvestedUserStatus(Integer code) {
        return InvestedUserStatus.getByCode(code);
    }

    /**
     * 获取类：投资人客户信息状态
     */
    public String getInvestedUserStatusText() {
        // The stored code is resolved on every call, so the text follows later changes to
        // investedUserStatus. A lookup with no matching constant yields an empty string rather
        // than null.
        InvestedUserStatus cardStatus = InvestedUserStatus.getByCode(this.investedUserStatus);
        return ( null == cardStatus ) ? "" : cardStatus.getBundleKey();
    }

    public BankAuthStatus findBankAuthStatus(Integer code) {
        return BankAuthStatus.getByCode(code);
    }

    /**
     * A null argument is ignored and the previous code stays in place, so this method cannot clear
     * the field; setTradePasswordStatus(null) does that.
     */
    public void putTradePasswordStatus(TradePasswordStatus status) {
        if (null != status) {
            this.tradePasswordStatus = status.getCode();
        }
    }

    public PersonAuthStatus findPersonAuthStatus(Integer code) {
        return PersonAuthStatus.getByCode(code);
    }

    public void putBankAuthStatus(BankAuthStatus status) {
        if (null != status) {
            this.bankAuthStatus = status.getCode();
        }
    }

    public String getPersonAuthStatusText() {
        // Same lookup pattern as the other text getters: the current personAuthStatus code is
        // mapped on each call, and an unmatched code gives "".
        PersonAuthStatus cardStatus = PersonAuthStatus.getByCode(this.personAuthStatus);
        return ( null == cardStatus ) ? "" : cardStatus.getBundleKey();
    }

    public TradePasswordStatus findTradePasswordStatus(Integer code) {
        return TradePasswordStatus.getByCode(code);
    }

    /**
     * 获取枚举:交易密码状态
     */
    public String getTradePasswordStatusText() {
        // Maps the current tradePasswordStatus code to its bundle key; when no constant matches,
        // it returns "" instead of null.
        TradePasswordStatus cardStatus = TradePasswordStatus.getByCode(this.tradePasswordStatus);
        return ( null == cardStatus ) ? "" : cardStatus.getBundleKey();
    }

    /**
     * 获取枚举：委托扣款开卡状态
     */
    public String getBankAuthStatusText() {
        // Maps the current bankAuthStatus code on each call; an unmatched code yields an empty
        // string.
        BankAuthStatus cardStatus = BankAuthStatus.getByCode(this.bankAuthStatus);
        return ( null == cardStatus ) ? "" : cardStatus.getBundleKey();
    }

    /**
     * As with the other put methods, null is skipped and leaves personAuthStatus unchanged.
     */
    public void putPersonAuthStatus(PersonAuthStatus status) {
        if (null != status) {
            this.personAuthStatus = status.getCode();
        }
    }

    /**
     * Null is skipped, so an earlier investedUserStatus code survives; use the Integer setter to
     * clear it.
     */
    public void putInvestedUserStatus(InvestedUserStatus status) {
        if (null != status) {
            this.investedUserStatus = status.getCode();
        }
    }

    public String getUsername() {
        return username;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public Date getRegisterTime() {
        return registerTime;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getPersonCardNo() {
        return personCardNo;
    }

    public void setRegisterTime(Date registerTime) {
        this.registerTime = registerTime;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setPersonCardNo(String personCardNo) {
        this.personCardNo = personCardNo;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public Integer getPersonAuthStatus() {
        return personAuthStatus;
    }

    public void setPersonAuthStatus(Integer personAuthStatus) {
        this.personAuthStatus = personAuthStatus;
    }

    public Integer getInvestedUserStatus() {
        return investedUserStatus;
    }

    public void setInvestedUserStatus(Integer investedUserStatus) {
        this.investedUserStatus = investedUserStatus;
    }

    public Integer getTradePasswordStatus() {
        return tradePasswordStatus;
    }

    public void setTradePasswordStatus(Integer tradePasswordStatus) {
        this.tradePasswordStatus = tradePasswordStatus;
    }

    public Integer getBankAuthStatus() {
        return bankAuthStatus;
    }

    public void setBankAuthStatus(Integer bankAuthStatus) {
        this.bankAuthStatus = bankAuthStatus;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
