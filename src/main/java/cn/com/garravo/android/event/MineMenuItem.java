package cn.com.garravo.android.event;

/**
 * “我的”页菜单格子的一项
 */
public class MineMenuItem {

    public String title;
    public String subtitle;
    public int iconResId;
    /**
     * 菜单类型，点击时按它分派；-1 为补位的空格子
     */
    public int type;
    /**
     * How the subtitle is shown: 1 a red count with the “张可用” suffix, 3 a red count alone, any
     * other value plain text. Set from type, whose 1 (礼包) and 3 (金币) are the two count items.
     */
    public int unitType;
    /**
     * 是否显示小红点
     */
    public boolean showRedDot;

    public MineMenuItem(String title, String subtitle, int iconResId, int type) {
        this.title = title;
        this.subtitle = subtitle;
        this.iconResId = iconResId;
        this.type = type;
        this.unitType = type;
    }
}
