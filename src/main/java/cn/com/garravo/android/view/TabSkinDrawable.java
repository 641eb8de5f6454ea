package cn.com.garravo.android.view;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 底部标签的皮肤图标：按下、选中、勾选时显示另一张图，其余时候显示普通图。
 * <p>
 * Collect the state images with the setters, then apply() builds the state list once.
 */
public class TabSkinDrawable extends StateListDrawable {

    private final Drawable normalDrawable;
    private Drawable pressedDrawable;
    private Drawable checkedDrawable;
    private Drawable selectedDrawable;

    public TabSkinDrawable(Drawable normalDrawable) {
        this.normalDrawable = normalDrawable;
    }

    public TabSkinDrawable setPressedDrawable(Drawable drawable) {
        this.pressedDrawable = drawable;
        return this;
    }

    public TabSkinDrawable setCheckedDrawable(Drawable drawable) {
        this.checkedDrawable = drawable;
        return this;
    }

    public TabSkinDrawable setSelectedDrawable(Drawable drawable) {
        this.selectedDrawable = drawable;
        return this;
    }

    /**
     * Adds the states in order of precedence, the normal image last.
     */
    public TabSkinDrawable apply() {
        if (pressedDrawable != null) {
            addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        }
        if (checkedDrawable != null) {
            addState(new int[]{android.R.attr.state_checked}, checkedDrawable);
        }
        if (selectedDrawable != null) {
            addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
        }
        if (normalDrawable != null) {
            addState(new int[]{}, normalDrawable);
        }
        // Pick the image for the current state now, so the intrinsic size is known before the
        // drawable is attached to a view.
        onStateChange(getState());
        return this;
    }
}
