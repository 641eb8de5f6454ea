/*
 * Holds one help-centre entry; id and title have getters, while url is read directly.
 */
package com.garravo.dyc.api.entityview;

/**
 * 帮助中心条目：标题和帮助页地址
 */
public class HelpView extends BaseView {

    private static final long serialVersionUID = 1L;

    public Long id;

    public String title;// 标题

    public String url;// 帮助页地址

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

}
