/*
 * Binds the generic single-object result to CurrentDetailView and adds no members of its own.
 */
package com.garravo.dyc.api.current.result;

import com.garravo.dyc.api.base.ObjectResult;
import com.garravo.dyc.api.entityview.CurrentDetailView;

/**
 * 活期宝详情返回结果
 * 
 * */
public class GetCurrentDetailResult extends
		ObjectResult<CurrentDetailView> {

	private static final long serialVersionUID = 1L;

}
