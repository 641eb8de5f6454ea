// Stand-in for the maker's bubble widget library (com.garravo.bubble_view_lib) in this project,
// not the library itself: written from the app's callers.
package com.garravo.bubble_view_lib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * A tip bubble in a dialog window placed at its anchor. Setters chain; show() puts it on screen
 * and dismiss() takes it away. Position 0 puts the bubble above the anchor, any other value below
 * it.
 */
public class BubbleDialog {

    private final Dialog dialog;
    private final BubbleLayout layout;
    private View anchor;
    private int position = BubbleLayout.POSITION_BELOW;
    private int offsetX;
    private int offsetY;

    public BubbleDialog(Context context) {
        layout = new BubbleLayout(context);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
    }

    public BubbleDialog setBubbleView(View view) {
        layout.setContent(view);
        return this;
    }

    public BubbleDialog setBubbleColor(int color) {
        layout.setBubbleColor(color);
        return this;
    }

    public BubbleDialog setAnchorView(View anchor) {
        this.anchor = anchor;
        return this;
    }

    public BubbleDialog setPosition(int position) {
        this.position = position;
        return this;
    }

    /**
     * Whether a touch outside the bubble closes it.
     */
    public BubbleDialog setOutsideDismiss(boolean dismiss) {
        dialog.setCanceledOnTouchOutside(dismiss);
        return this;
    }

    /**
     * Whether back closes the bubble.
     */
    public BubbleDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    /**
     * offsetX moves the bubble right (kept on screen), offsetY is the gap to the anchor, in
     * pixels.
     */
    public BubbleDialog setOffset(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        return this;
    }

    public BubbleDialog show() {
        int[] xy = layout.placeAt(anchor, position, offsetX, offsetY);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // Screen coordinates, as placeAt gives them.
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.TOP | Gravity.START;
            params.x = xy[0];
            params.y = xy[1];
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
