/*
 * Carries one investment record for a current product in a list: order number, creation time,
 * product number, investor nickname and invested amount. It has public fields with matching
 * accessors. Nothing is validated or computed, and unset fields stay null.
 */
package com.garravo.dyc.api.entityview;

import java.util.Date;

public class CurrentInvestRecordAppListView extends BaseView{
	private static final long serialVersionUID = 1L;
    //投资编号
    public String orderNo;

    //投资时间
    public Date createdTime;

    //活期产品唯一编号
    public String currentNo;

    //投资用户昵称
    public String userName;

    //投资份额
    public Double investBalance;

	public Date getCreatedTime() {
		return createdTime;
	}

	public String getCurrentNo() {
		return currentNo;
	}

	public Double getInvestBalance() {
		return investBalance;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getUserName() {
		return userName;
	}

	/**
	 * Stores the Date reference itself, so later changes to the caller's Date show through this
	 * view.
	 */
	public void setCreatedTime(Date createdTime) {
		this.createdTime = createdTime;
	}

	public void setCurrentNo(String currentNo) {
		this.currentNo = currentNo;
	}

	public void setInvestBalance(Double investBalance) {
		this.investBalance = investBalance;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
