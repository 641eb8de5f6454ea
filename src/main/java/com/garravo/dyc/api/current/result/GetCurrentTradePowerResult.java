/*
 * Binds the generic single-object result to CurrentTradePowerView and adds nothing beyond the base
 * result's members.
 */
package com.garravo.dyc.api.current.result;

import com.garravo.dyc.api.base.ObjectResult;
import com.garravo.dyc.api.entityview.CurrentTradePowerView;

/**
 * 获取活期交易权限结果
 * 
 * */
public class GetCurrentTradePowerResult extends
		ObjectResult<CurrentTradePowerView> {

	private static final long serialVersionUID = 1L;

}
