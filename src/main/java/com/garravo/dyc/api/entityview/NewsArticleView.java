/*
 * Holds one news or knowledge article for a list: title, summary, thumbnail and page address, each
 * public and also readable through its own getter.
 */
package com.garravo.dyc.api.entityview;

/**
 * 新闻公告（知识课堂）文章
 */
public class NewsArticleView extends BaseView {

    private static final long serialVersionUID = 1L;

    public String name;// 标题

    public String summary;// 摘要

    public String thumbNail;// 缩略图地址

    /**
     * 文章页地址；为空时点击不打开页面
     */
    public String jumpUrl;

    public String getName() {
        return name;
    }

    public String getSummary() {
        return summary;
    }

    public String getThumbNail() {
        return thumbNail;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

}
