/*
 * Carries a WeChat openid and a terminal type for login. The terminal type is kept as a string
 * code, which putTerminalType fills from a non-null TerminalType. findTerminalType turns a code
 * back into the enum without touching this object's state.
 */
package com.garravo.dyc.api.user.param;

import com.garravo.dyc.api.base.BaseParameter;
import com.garravo.dyc.api.constants.type.TerminalType;

public class LoginWeixinUserParameter extends BaseParameter {
    private static final long serialVersionUID = 1L;

	/**
	 *  微信的openid.
	 */
	public String openId;

	/**
	 *  终端.
	 */
	public String terminalType;

	public TerminalType findTerminalType(String code) {
		return TerminalType.getByCode(code);
	}

	public String getOpenId() {
		return openId;
	}

	public String getTerminalType() {
		return terminalType;
	}

	public void putTerminalType(TerminalType terminalType) {
		if (terminalType != null) {
			this.terminalType = terminalType.getCode();
		}
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setTerminalType(String terminalType) {
		this.terminalType = terminalType;
	}
}
