/*
 * Binds the generic single-object result to CurrentStatisticsView and adds nothing beyond the base
 * result's members.
 */
package com.garravo.dyc.api.current.result;

import com.garravo.dyc.api.base.ObjectResult;
import com.garravo.dyc.api.entityview.CurrentStatisticsView;

/**
 * 活期理财汇总返回结果
 * 
 * */
public class GetCurrentStatisticsResult extends
		ObjectResult<CurrentStatisticsView> {

	private static final long serialVersionUID = 1L;

}
