/*
 * Describes one fund transaction line: user, time, type, account balance, status, amount and
 * reference. It also holds a count and a total for transfer or redemption batches. isTitle is a
 * public flag that is false unless set, has no accessor and is left out of toString.
 */
package com.garravo.dyc.api.entityview;

import java.math.BigDecimal;
import java.util.Date;

public class FundRecordView extends BaseView {

	private static final long serialVersionUID = 7244760717804127575L;
	public Long userId;
	//交易时间
	public Date createdTime;
	//交易类型
	public String type;
	//账户余额 对应余额/份额
	public BigDecimal accountBalance;
	//状态
	public String status;
	//交易金额
	public BigDecimal money;
	//交易单号
	public String remark;
	//转让/赎回笔数
	public Integer count;
	//转让/赎回总金额 对应金额/份额
	public BigDecimal moneyTotal;

	/**
	 * As a primitive boolean this is never null. No isIsTitle or getIsTitle method exists, so a
	 * JavaBeans view of the class sees no property for it.
	 */
	public boolean isTitle = false;

	public BigDecimal getAccountBalance() {
		return accountBalance;
	}
	public Integer getCount() {
		return count;
	}
	public Date getCreatedTime() {
		return createdTime;
	}
	public BigDecimal getMoney() {
		return money;
	}
	public BigDecimal getMoneyTotal() {
		return moneyTotal;
	}
	public String getRemark() {
		return remark;
	}
	public String getStatus() {
		return status;
	}
	public String getType() {
		return type;
	}
	public Long getUserId() {
		return userId;
	}
	public void setAccountBalance(BigDecimal accountBalance) {
		this.accountBalance = accountBalance;
	}
	public void setCount(Integer count) {
		this.count = count;
	}
	public void setCreatedTime(Date createdTime) {
		this.createdTime = createdTime;
	}
	public void setMoney(BigDecimal money) {
		this.money = money;
	}
	public void setMoneyTotal(BigDecimal moneyTotal) {
		this.moneyTotal = moneyTotal;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}

	/**
	 * Lists all fields except isTitle. Null fields print as null, and BigDecimal values print
	 * through their own toString.
	 */
	@Override
	public String toString() {
		return "FundRecordView [userId=" + userId + ", createdTime=" + createdTime + ", type=" + type + ", accountBalance=" + accountBalance + ", status=" + status + ", money=" + money
				+ ", remark=" + remark + ", count=" + count + ", moneyTotal=" + moneyTotal + "]";
	}

}
