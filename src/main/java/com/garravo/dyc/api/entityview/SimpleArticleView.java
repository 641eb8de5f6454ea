/*
 * Holds an article's id, source and name as public fields only, with no accessors or derived
 * values.
 */
package com.garravo.dyc.api.entityview;

/**
 * 帮助中心导航栏
 */
public class SimpleArticleView extends BaseView{
    private static final long serialVersionUID = 1L;
    /**
     * 文章Id
     */
    public Integer id;
    /**
     * 文章来源
     */
    public String source;
    /**
     * 文章名称
     */
    public String name;

}
