/*
 * One activity entry built from an icon resource id and a title; its only constructor needs both.
 */
package com.garravo.dyc.api.entityview;

/**
 * <发现>里边热门活动的视图
 */

public class PopularActivitiesView extends BaseView {

    public PopularActivitiesView(int iconRes, String title) {
        this.iconRes = iconRes;
        this.title = title;
    }

    public int iconRes;
    public String title;


}
