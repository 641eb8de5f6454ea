/*
 * Gathers the data a registration request sends: mobile number, username, login password, SMS
 * verification code, channel code and the terminal, held as osType. Referral data comes in three
 * forms (the inviter's mobile number, user id and invite code), plus a separate promotion user id.
 * Nothing here requires any of them or checks that they agree. The ids are nullable Long values,
 * so an absent inviter or promoter is null rather than zero.
 */
package com.garravo.dyc.api.user.param;

import com.garravo.dyc.api.base.BaseParameter;
import com.garravo.dyc.api.constants.type.TerminalType;

public class RegisterUserParameter extends BaseParameter {
    private static final long serialVersionUID = 1L;

	/**
	 *  渠道号.
	 */
	public String channelCode;

	/**
	 *  推荐人手机号.
	 */
	public String inviteMobilePhone;

	/**
	 *  推荐人.
	 */
	public Long inviteUserId;

	/**
	 *  邀请码.
	 */
	public String inviteUuid;

	/**
	 *  手机号码.
	 */
	public String mobilePhone;

	/**
	 *  终端.
	 */
	public String osType;

	/**
	 *  登录密码.
	 */
	public String password;

	/**
	 *  推广人编号.
	 */
	public Long promotionUserId;

	/**
	 *  用户名称.
	 */
	public String username;

	/**
	 *  短信验证码.
	 */
	public String verifyCode;

	/**
	 * Only applies TerminalType.getByCode to the argument; pass getOsType() to resolve this
	 * request's terminal.
	 */
	public TerminalType findTerminalType(String code) {
		return TerminalType.getByCode(code);
	}

	public String getChannelCode() {
		return channelCode;
	}

	public String getInviteMobilePhone() {
		return inviteMobilePhone;
	}

	public Long getInviteUserId() {
		return inviteUserId;
	}

	public String getInviteUuid() {
		return inviteUuid;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public String getOsType() {
		return osType;
	}

	public String getPassword() {
		return password;
	}

	public Long getPromotionUserId() {
		return promotionUserId;
	}

	public String getUsername() {
		return username;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	/**
	 * Writes the terminal code into osType. A null argument leaves osType unchanged.
	 */
	public void putOsType(TerminalType ostype) {
		if (ostype != null) {
			this.osType = ostype.getCode();
		}
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public void setInviteMobilePhone(String inviteMobilePhone) {
		this.inviteMobilePhone = inviteMobilePhone;
	}

	public void setInviteUserId(Long inviteUserId) {
		this.inviteUserId = inviteUserId;
	}

	public void setInviteUuid(String inviteUuid) {
		this.inviteUuid = inviteUuid;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public void setOsType(String osType) {
		this.osType = osType;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPromotionUserId(Long promotionUserId) {
		this.promotionUserId = promotionUserId;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}
}
