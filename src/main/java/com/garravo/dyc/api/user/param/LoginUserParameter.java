/*
 * Carries login credentials (username, password and image captcha) together with device details:
 * brand, IMEI, model, OS version, app version code and terminal type. Only password, terminalType,
 * username and versionCode have accessors. Brand, imei, model, vcode and osVersion are reachable
 * only as public fields. The terminal type is stored as a string code, set either raw or from a
 * TerminalType through putTerminalType.
 */
package com.garravo.dyc.api.user.param;

import com.garravo.dyc.api.base.BaseParameter;
import com.garravo.dyc.api.constants.type.TerminalType;

public class LoginUserParameter extends BaseParameter {
    private static final long serialVersionUID = 1L;

	/**
	 *  品牌名称.
	 */
	public String brand;

	/**
	 *  IMEI.
	 */
	public String imei;

	/**
	 *  机型.
	 */
	public String model;

	/**
	 *  用户登录密码.
	 */
	public String password;

	/**
	 *  终端.
	 */
	public String terminalType;

	/**
	 *  用户名.
	 */
	public String username;

	/**
	 *  图形验证码.
	 */
	public String vcode;

	/**
	 *  版本号码.
	 */
	public Integer versionCode;

    /**
     * 系统版本.
     */
    public String osVersion;

	/**
	 * Looks up only the argument; pass getTerminalType() to resolve this request's own terminal.
	 */
	public TerminalType findTerminalType(String code) {
		return TerminalType.getByCode(code);
	}

	public String getPassword() {
		return password;
	}

	public String getTerminalType() {
		return terminalType;
	}

	public String getUsername() {
		return username;
	}

	public Integer getVersionCode() {
		return versionCode;
	}

	/**
	 * A null argument leaves any existing terminal code in place.
	 */
	public void putTerminalType(TerminalType terminalType) {
		if (terminalType != null) {
			this.terminalType = terminalType.getCode();
		}
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setTerminalType(String terminalType) {
		this.terminalType = terminalType;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setVersionCode(Integer versionCode) {
		this.versionCode = versionCode;
	}
}
