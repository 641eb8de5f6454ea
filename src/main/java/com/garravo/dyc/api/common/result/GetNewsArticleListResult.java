/*
 * Binds ListResult to NewsArticleView as a named result type with a fixed serialVersionUID.
 */
package com.garravo.dyc.api.common.result;

import com.garravo.dyc.api.base.ListResult;
import com.garravo.dyc.api.entityview.NewsArticleView;

public class GetNewsArticleListResult extends ListResult<NewsArticleView> {
    private static final long serialVersionUID = 1L;
}
