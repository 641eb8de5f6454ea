/*
 * Describes one invited user: account-opening and identity verification states, an invest flag,
 * contact details, reward amount and registration time. The two verification states are stored as
 * integer codes. The put methods store an enum's code, and the matching Text getters map the code
 * back to that enum's bundle key. bankAuthStatus uses BankAuthStatus while identityAuthStatus uses
 * AuthStatus, so the two codes must not be mixed. investStatus has no enum mapping and is kept as
 * a raw integer.
 */
package com.garravo.dyc.api.entityview;

import com.garravo.dyc.api.constants.status.AuthStatus;
import com.garravo.dyc.api.constants.status.BankAuthStatus;

import java.util.Date;

public class InviteRecordView extends BaseView {
    private static final long serialVersionUID = 1L;

    public Integer bankAuthStatus;        // bankAuthStatus	int	存管开户
    /**
     * Primitive int, unlike the other boxed fields, so it defaults to 0; it has no accessor here.
     */
    public int id;                        //id	Integer	推荐人id
    public Integer identityAuthStatus;  //identityAuthStatus	int	实名认证
    public Integer investStatus;        //investStatus	int	投资
    public String inviteMobilePhone;    //inviteMobilePhone	String	推荐人电话
    public String inviteUserId;            //inviteUserId	String	推荐人用户名
    public Double redPacketAmount;        //redPacketAmount	BigDecimal	奖励红包金额
    public Date registerTime;            //registerTime	Date	注册时间

    /**
     * Only the argument is looked up; neither status field is read.
     */
    public AuthStatus findAuthStatus(Integer code) {
        return AuthStatus.getByCode(code);
    }

    public BankAuthStatus findBankAuthStatus(Integer code) {
        return BankAuthStatus.getByCode(code);
    }

    public Integer getBankAuthStatus() {
        return bankAuthStatus;
    }

    public String getBankAuthStatusText() {
        BankAuthStatus e = BankAuthStatus.getByCode(this.bankAuthStatus);
        // Returns an empty string when the lookup returns null; otherwise it returns the enum's
        // bundle key.
        return e == null ? "" : e.getBundleKey();
    }

    public Integer getIdentityAuthStatus() {
        return identityAuthStatus;
    }

    public String getIdentityAuthStatusText() {
        AuthStatus e = AuthStatus.getByCode(this.identityAuthStatus);
        // Looked up through AuthStatus, not BankAuthStatus; a null lookup result gives an empty
        // string.
        return e == null ? "" : e.getBundleKey();
    }

    public Integer getInvestStatus() {
        return investStatus;
    }

    public String getInviteMobilePhone() {
        return inviteMobilePhone;
    }

    public String getInviteUserId() {
        return inviteUserId;
    }

    public Double getRedPacketAmount() {
        return redPacketAmount;
    }

    public Date getRegisterTime() {
        return registerTime;
    }

    /**
     * Null is ignored, so the stored code is kept; the same holds for putIdentityAuthStatus.
     */
    public void putBankAuthStatus(BankAuthStatus status) {
        if (status != null) {
            this.bankAuthStatus = status.getCode();
        }
    }

    public void putIdentityAuthStatus(AuthStatus status) {
        if (status != null) {
            this.identityAuthStatus = status.getCode();
        }
    }

    public void setBankAuthStatus(Integer bankAuthStatus) {
        this.bankAuthStatus = bankAuthStatus;
    }

    public void setIdentityAuthStatus(Integer identityAuthStatus) {
        this.identityAuthStatus = identityAuthStatus;
    }

    public void setInvestStatus(Integer investStatus) {
        this.investStatus = investStatus;
    }

    public void setInviteMobilePhone(String inviteMobilePhone) {
        this.inviteMobilePhone = inviteMobilePhone;
    }

    public void setInviteUserId(String inviteUserId) {
        this.inviteUserId = inviteUserId;
    }

    public void setRedPacketAmount(Double redPacketAmount) {
        this.redPacketAmount = redPacketAmount;
    }

    public void setRegisterTime(Date registerTime) {
        this.registerTime = registerTime;
    }

}
