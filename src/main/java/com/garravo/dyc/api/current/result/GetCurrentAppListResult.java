/*
 * Binds the generic list result to CurrentAppListView and adds no members of its own.
 */
package com.garravo.dyc.api.current.result;

import com.garravo.dyc.api.base.ListResult;
import com.garravo.dyc.api.entityview.CurrentAppListView;

/**
 * 活期期数列表查询返回结果
 * 
 * */
public class GetCurrentAppListResult extends
		ListResult<CurrentAppListView> {

	private static final long serialVersionUID = 1L;

}
