/*
 * Request parameter for subscribing to a borrow, holding amount, borrowNo, red packet ids,
 * terminal type, trade password and version code behind getters and setters. The terminal type is
 * stored as a code string and can be set either as text or from a TerminalType via
 * putTerminalType. childBorrowIds and mobileCode are reachable only as public fields.
 */
package com.garravo.dyc.api.trade.param;

import com.garravo.dyc.api.base.BaseParameter;
import com.garravo.dyc.api.constants.type.TerminalType;

public class SubscribeBorrowParameter extends BaseParameter {

	private static final long serialVersionUID = 1L;

	/**
	 * 投标金额
	 */
	public Double amount;

	/**
	 * 标的no
	 */
	public String borrowNo;
	
	/**
	 * 子标id集合，	多子标多选以英文逗号分割
	 */
	public String childBorrowIds;
	
	/**
	 * 登陆动态码
	 */
	public String mobileCode;
	
	/**
	 * 使用的红包
	 */
	public String redPacketIds;

	/**
	 * 终端类型 如安卓、苹果等
	 */
	public String terminalType;
	/**
	 * 交易密码
	 */
	public String tradePassword;

	/**
	 * 版本号
	 */
	public Integer versionCode;

	/**
	 * Looks up the TerminalType for the given code via TerminalType.getByCode; the result does not
	 * depend on this object's terminalType field.
	 */
	public TerminalType findTerminalType (String code){
		return TerminalType.getByCode(code);
	}

	public Double getAmount() {
		return amount;
	}

	public String getBorrowNo() {
		return borrowNo;
	}

	public String getRedPacketIds() {
		return this.redPacketIds;
	}
	
	public String getTerminalType() {
		return terminalType;
	}

	public String getTradePassword() {
		return tradePassword;
	}

	public Integer getVersionCode() {
		return versionCode;
	}

	/**
	 * Saves the enum's code string. A null argument is ignored, so any earlier value stays,
	 * whereas setTerminalType(null) clears it.
	 */
	public void putTerminalType (TerminalType terminalType){
		if (terminalType != null) {
			this.terminalType = terminalType.getCode();
		}
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public void setBorrowNo(String borrowNo) {
		this.borrowNo = borrowNo;
	}
	public void setRedPacketIds(String redPacketIds){
		this.redPacketIds = redPacketIds;
	}
	
	public void setTerminalType(String terminalType) {
		this.terminalType = terminalType;
	}

	public void setTradePassword(String tradePassword) {
		this.tradePassword = tradePassword;
	}

	public void setVersionCode(Integer versionCode) {
		this.versionCode = versionCode;
	}

}
