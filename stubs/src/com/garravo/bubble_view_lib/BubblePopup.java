// Stand-in for the maker's bubble widget library (com.garravo.bubble_view_lib) in this project,
// not the library itself: written from the app's callers.
package com.garravo.bubble_view_lib;

import android.content.Context;
import android.view.View;

/**
 * A tip bubble in a popup window, pointing at its anchor. Setters chain; show() (or showBubble())
 * puts it on screen and dismiss() (or dismissBubble()) takes it away. Position 0 puts the bubble
 * above the anchor, any other value below it.
 */
public class BubblePopup {

    private final BubbleWindow window;

    public BubblePopup(Context context) {
        window = new BubbleWindow(context);
    }

    public BubblePopup setBubbleView(View view) {
        window.layout.setContent(view);
        return this;
    }

    public BubblePopup setBubbleColor(int color) {
        window.layout.setBubbleColor(color);
        return this;
    }

    public BubblePopup setAnchorView(View anchor) {
        window.anchor = anchor;
        return this;
    }

    /** 同 setAnchorView */
    public BubblePopup setTargetView(View target) {
        return setAnchorView(target);
    }

    public BubblePopup setPosition(int position) {
        window.position = position;
        return this;
    }

    /** 同 setPosition */
    public BubblePopup setDirection(int direction) {
        return setPosition(direction);
    }

    public BubblePopup setArrowVisible(boolean visible) {
        window.layout.setArrowVisible(visible);
        return this;
    }

    /**
     * Whether back closes the bubble.
     */
    public BubblePopup setCancelable(boolean cancelable) {
        window.popup.setFocusable(cancelable);
        return this;
    }

    /**
     * Whether a touch outside the bubble closes it.
     */
    public BubblePopup setOutsideTouchable(boolean touchable) {
        window.popup.setOutsideTouchable(touchable);
        return this;
    }

    /** 同 setOutsideTouchable */
    public BubblePopup setCancelOnTouchOutside(boolean cancel) {
        return setOutsideTouchable(cancel);
    }

    /**
     * offsetX moves the bubble right (kept on screen), offsetY is the gap to the anchor, in
     * pixels.
     */
    public BubblePopup setOffset(int offsetX, int offsetY) {
        window.offsetX = offsetX;
        window.offsetY = offsetY;
        return this;
    }

    public BubblePopup show() {
        window.show();
        return this;
    }

    /** 同 show */
    public BubblePopup showBubble() {
        return show();
    }

    public void dismiss() {
        window.dismiss();
    }

    /** 同 dismiss */
    public void dismissBubble() {
        dismiss();
    }
}
