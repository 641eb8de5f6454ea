/*
 * Pages invest records by borrow number, which is held in a public field that the getter and
 * setter also expose without checks.
 */
package com.garravo.dyc.api.product.param;

import com.garravo.dyc.api.base.PageParameter;

/**
 * GetInvestRecordListParameter 获取投资记录参数
 * 
 * 
 */
public class GetInvestRecordListParameter extends PageParameter {

	private static final long serialVersionUID = 1L;

	// 标编号
	public String borrowNo;

	public String getBorrowNo()
	{
		return borrowNo;
	}

	public void setBorrowNo(String borrowNo)
	{
		this.borrowNo = borrowNo;
	}
}
