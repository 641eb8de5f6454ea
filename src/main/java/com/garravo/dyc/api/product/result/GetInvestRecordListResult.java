/*
 * Binds ListResult to InvestRecordView for an invest record response, and adds no members.
 */
package com.garravo.dyc.api.product.result;

import com.garravo.dyc.api.base.ListResult;
import com.garravo.dyc.api.entityview.InvestRecordView;

/**
 * GetInvestRecordListResult 获取投资记录结果
 * 
 * 
 */
public class GetInvestRecordListResult extends ListResult<InvestRecordView> {

	private static final long serialVersionUID = 1L;
}
