/*
 * Declares no fields of its own, so any content comes from BaseView.
 */
package com.garravo.dyc.api.entityview;

/**
 * WithdrawNewView(新版提现页面需要数据)
 * 
 * 
 */
public class WithdrawNewView extends BaseView {

	private static final long serialVersionUID = 1L;

}
