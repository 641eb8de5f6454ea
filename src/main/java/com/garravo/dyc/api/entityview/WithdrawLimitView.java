/*
 * Result with a limit flag, which is false by default, and a count that is null until set.
 */
package com.garravo.dyc.api.entityview;

/**
 * WithdrawLimitView(提现限制次数结果)
 * 
 * 
 */
public class WithdrawLimitView extends BaseView {

	private static final long serialVersionUID = 1L;

	// 是否受限制
	public boolean limitCount;
	// 已经提现次数
	public Integer count;

}
