// Stand-in for the maker's bubble widget library (com.garravo.bubble_view_lib) in this project,
// not the library itself: written from the app's callers.
package com.garravo.bubble_view_lib;

import android.content.Context;
import android.view.View;

/**
 * A tip bubble in a popup window with a sizeable arrow. Setters chain; show() puts it at its
 * anchor and dismiss() takes it away. Position 0 puts the bubble above the anchor, any other value
 * below it.
 */
public class BubbleTipView {

    private final BubbleWindow window;

    public BubbleTipView(Context context) {
        window = new BubbleWindow(context);
    }

    public BubbleTipView setContentView(View view) {
        window.layout.setContent(view);
        return this;
    }

    public BubbleTipView setBubbleColor(int color) {
        window.layout.setBubbleColor(color);
        return this;
    }

    public BubbleTipView setAnchorView(View anchor) {
        window.anchor = anchor;
        return this;
    }

    public BubbleTipView setPosition(int position) {
        window.position = position;
        return this;
    }

    /**
     * Whether a touch outside the bubble closes it.
     */
    public BubbleTipView setOutsideTouchable(boolean touchable) {
        window.popup.setOutsideTouchable(touchable);
        return this;
    }

    /**
     * Whether the bubble takes focus, so that back closes it.
     */
    public BubbleTipView setFocusable(boolean focusable) {
        window.popup.setFocusable(focusable);
        return this;
    }

    /**
     * Arrow width and height in pixels.
     */
    public BubbleTipView setArrowSize(int width, int height) {
        window.layout.setArrowSize(width, height);
        return this;
    }

    public BubbleTipView show() {
        window.show();
        return this;
    }

    public void dismiss() {
        window.dismiss();
    }
}
