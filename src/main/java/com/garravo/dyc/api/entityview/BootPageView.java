/*
 * Holds the startup page's image addresses for iOS and Android and a link to open, as public
 * fields.
 */
package com.garravo.dyc.api.entityview;

/**
 * 启动页面
 * 
 *
 */
public class BootPageView  extends BaseView{


    private static final long serialVersionUID = 1L;

    /**
     * 图片URL(IOS)
     */
    public String imgUrl;
    /**
     * 图片URL(Android)
     */
    public String androidImgUrl;

    /**
     * 关联连接地址
     */
    public String jumpUrl;
    
}
