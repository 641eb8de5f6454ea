/*
 * Carries the logged-in user's profile, access token and account status codes. The status fields
 * are raw integers. The is* helpers compare them against codes from the shared API status
 * constants, and a null status never matches. Getters and setters expose the same public fields.
 */
package cn.com.garravo.android.model;

import com.garravo.dyc.api.constants.status.BankAuthStatus;
import com.garravo.dyc.api.constants.status.InvestedUserStatus;
import com.garravo.dyc.api.constants.status.PersonAuthStatus;
import com.garravo.dyc.api.constants.status.TradePasswordStatus;

import java.util.Date;

/**
 * 用户信息
 */
public class UserInfo {

    public String userName; // 用户名
    public String email; // 邮箱
    public String realName; // 真实姓名
    public String idNo; // 身份证
    public String mobile; // 手机号
    public String token; // 访问令牌
    public Integer riskLevel; // 风险评测结果
    public Integer investedStatus; // 是否已投资见 InvestedUserStatus
    public Integer personAuthStatus; // 个人信息是否录入过 见 PersonAuthStatus
    public Integer tradePasswordStatus; // 是否设置了交易密码 见 TradePasswordStatus
    public Integer bankAuthStatus; // 是否绑过卡 见 BankAuthStatus
    public Date createTime; // 开户日期

    /**
     * True only when the stored code equals PersonAuthStatus.AUTH_COMPLETE's code; null or any
     * other code gives false.
     */
    public boolean isPersonAuthed() {
        return personAuthStatus != null
                && personAuthStatus.equals(PersonAuthStatus.AUTH_COMPLETE.getCode());
    }

    /**
     * Same rule, against BankAuthStatus.AUTH_COMPLETE's code; a null status gives false.
     */
    public boolean isBankAuthed() {
        return bankAuthStatus != null
                && bankAuthStatus.equals(BankAuthStatus.AUTH_COMPLETE.getCode());
    }

    /**
     * True only for TradePasswordStatus.SET's code, so an unknown (null) status counts as not set.
     */
    public boolean isTradePasswordSet() {
        return tradePasswordStatus != null
                && tradePasswordStatus.equals(TradePasswordStatus.SET.getCode());
    }

    /**
     * True only when the status matches INVEST_NOT's code. A null status gives false, so a user
     * whose status is unknown is not reported as a non-investor.
     */
    public boolean isNotInvested() {
        return investedStatus != null
                && investedStatus.equals(InvestedUserStatus.INVEST_NOT.getCode());
    }

    public void setPersonAuthStatus(Integer personAuthStatus) {
        this.personAuthStatus = personAuthStatus;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setBankAuthStatus(Integer bankAuthStatus) {
        this.bankAuthStatus = bankAuthStatus;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setTradePasswordStatus(Integer tradePasswordStatus) {
        this.tradePasswordStatus = tradePasswordStatus;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setRiskLevel(Integer riskLevel) {
        this.riskLevel = riskLevel;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getUserName() {
        return userName;
    }

    public void setInvestedStatus(Integer investedStatus) {
        this.investedStatus = investedStatus;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getEmail() {
        return email;
    }

    public Integer getPersonAuthStatus() {
        return personAuthStatus;
    }

    public Integer getBankAuthStatus() {
        return bankAuthStatus;
    }

    public Integer getTradePasswordStatus() {
        return tradePasswordStatus;
    }

    public String getRealName() {
        return realName;
    }

    public String getIdNo() {
        return idNo;
    }

    public Integer getRiskLevel() {
        return riskLevel;
    }

    public Integer getInvestedStatus() {
        return investedStatus;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getToken() {
        return token;
    }
}
