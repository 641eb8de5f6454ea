package com.garravo.dyc.api.account.result;

import com.garravo.dyc.api.base.ListResult;
import com.garravo.dyc.api.entityview.SimpleArticleView;

/**
 * 消息公告列表
 *
 * The payload is a list of SimpleArticleView.
 */
public class GetSimpleArticleListResult extends ListResult<SimpleArticleView> {

    private static final long serialVersionUID = 1L;

}
