package com.garravo.dyc.api.entityview;

import com.garravo.dyc.api.constants.status.WithdrawStatus;

import java.util.Date;

public class WithdrawCashView extends BaseView{

	private static final long serialVersionUID = 1L;

	public Long id;
	public Date createdTime;
	public Date finishedTime;
	public String orderNo;
	public Double amount;
	public Integer withdrawStatus;

	/**
	 * The getter below ignores this field and works the text out from withdrawStatus on every
	 * call.
	 */
	public String withdrawStatusText;

	/**
	 * Looks up the status for the code passed in, not for this view's own withdrawStatus.
	 */
	public WithdrawStatus findWithdrawStatus(Integer status){
		return WithdrawStatus.getByCode(status);
	}

	/**
	 * @return the amount
	 */
	public Double getAmount() {
		return amount;
	}

	/**
	 * @return the createdTime
	 */
	public Date getCreatedTime() {
		return createdTime;
	}

	/**
	 * @return the finishedTime
	 */
	public Date getFinishedTime() {
		return finishedTime;
	}

	/**
	 * @return the id
	 */
	public Long getId() {
		return id;
	}

	/**
	 * @return the orderNo
	 */
	public String getOrderNo() {
		return orderNo;
	}

	public Integer getWithdrawStatus() {
		return withdrawStatus;
	}

	/**
	 * Returns the status bundle key, not display text. Gives an empty string when getByCode finds
	 * no status.
	 */
	public String getWithdrawStatusText() {
		WithdrawStatus withdrawStatus = WithdrawStatus.getByCode(this.withdrawStatus);
		return withdrawStatus == null ? "" : withdrawStatus.getBundleKey();
	}

	/**
	 * A null status leaves the current code as it is. Use setWithdrawStatus(null) to clear it.
	 */
	public void putWithdrawStatus(WithdrawStatus withdrawStatus){
		if (withdrawStatus != null) {
			this.withdrawStatus = withdrawStatus.getCode();
		}
	}

	/**
	 * @param amount
	 *            the amount to set
	 */
	public void setAmount(Double amount) {
		this.amount = amount;
	}

	/**
	 * @param createdTime
	 *            the createdTime to set
	 */
	public void setCreatedTime(Date createdTime) {
		this.createdTime = createdTime;
	}

	/**
	 * @param finishedTime
	 *            the finishedTime to set
	 */
	public void setFinishedTime(Date finishedTime) {
		this.finishedTime = finishedTime;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * @param orderNo
	 *            the orderNo to set
	 */
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setWithdrawStatus(Integer withdrawStatus) {
		this.withdrawStatus = withdrawStatus;
	}
}
