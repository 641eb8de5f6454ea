/*
 * Declares no fields of its own, so any content comes from BaseView.
 */
package com.garravo.dyc.api.entityview;

/**
 * WithdrawSmsView(提现短信结果)
 * 
 * 
 */
public class WithdrawSmsView extends BaseView {

	private static final long serialVersionUID = 1L;

}
