package com.garravo.dyc.api.entityview;

/**
 * Banner图
 */
public class BannerView extends BaseView {

    private static final long serialVersionUID = 1L;

    public String title;// 标题

    public String imageUrl;// 图片地址

    /**
     * 点击跳转地址. It may carry borrowNo or activityClassName parameters, which open a product
     * or a screen instead of the web page.
     */
    public String webUrl;

}
