/*
 * Paged news list request. The site ID and type are public fields, while the title, the string
 * time range and the status filters are private.
 */
package com.garravo.dyc.api.common.param;

import com.garravo.dyc.api.base.PageParameter;

/**
 * 获取新闻公告列表
 */
public class GetNewsArticleListParameter extends PageParameter {

    private static final long serialVersionUID = 1L;

    //站点id
    public Long siteId;

    //新闻类型
    public Integer type;

    private String name;// 搜索标题

    private String startTime;// 搜索起始时间

    private String endTime;// 搜索结束时间

    private Integer status;// 新闻状态

}
