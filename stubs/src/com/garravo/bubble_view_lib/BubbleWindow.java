// Stand-in for the maker's bubble widget library (com.garravo.bubble_view_lib) in this project,
// not the library itself: written from the app's callers.
package com.garravo.bubble_view_lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A BubbleLayout shown in a PopupWindow next to its anchor; BubblePopup and BubbleTipView are
 * built on it.
 */
class BubbleWindow {

    final Context context;
    final BubbleLayout layout;
    final PopupWindow popup;
    View anchor;
    int position = BubbleLayout.POSITION_BELOW;
    int offsetX;
    int offsetY;

    BubbleWindow(Context context) {
        this.context = context;
        this.layout = new BubbleLayout(context);
        this.popup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background lets the window see touches outside it.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
    }

    /**
     * Shows the bubble at its anchor. Without an attached anchor it goes to the middle of the
     * activity's window; with neither, nothing is shown.
     */
    void show() {
        View parent = anchor;
        if (parent == null || parent.getWindowToken() == null) {
            parent = context instanceof Activity ? ((Activity) context).getWindow().getDecorView() : null;
            if (parent == null || parent.getWindowToken() == null) {
                return;
            }
            int[] xy = layout.placeAt(null, position, offsetX, offsetY);
            popup.showAtLocation(parent, Gravity.NO_GRAVITY, xy[0], xy[1]);
            return;
        }
        int[] xy = layout.placeAt(anchor, position, offsetX, offsetY);
        popup.showAtLocation(parent, Gravity.NO_GRAVITY, xy[0], xy[1]);
    }

    void dismiss() {
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }
}
