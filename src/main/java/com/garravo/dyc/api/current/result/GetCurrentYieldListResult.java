/*
 * Binds the generic list result to CurrentYieldView and adds no members of its own.
 */
package com.garravo.dyc.api.current.result;

import com.garravo.dyc.api.base.ListResult;
import com.garravo.dyc.api.entityview.CurrentYieldView;

/**
 * 活期收益列表查询返回结果
 * 
 * */
public class GetCurrentYieldListResult extends
		ListResult<CurrentYieldView> {

	private static final long serialVersionUID = 1L;

}
