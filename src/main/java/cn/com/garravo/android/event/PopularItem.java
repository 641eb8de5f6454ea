package cn.com.garravo.android.event;

/**
 * “我的”页热门活动的一项：类型（0 会员中心，1 召唤有礼）和图标
 */
public class PopularItem {

    public int type;
    public int iconResId;

    public PopularItem(int type, int iconResId) {
        this.type = type;
        this.iconResId = iconResId;
    }
}
