/*
 * Shows and hides a view with enter and exit animations, and each call reports whether it started
 * an animation. The view is made visible before the show animation starts. It is set to GONE only
 * when the hide animation ends.
 */
package cn.com.garravo.android.handler;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.com.garravo.android.R;

public class ViewAnimator {

    private View view;
    /**
     * The defaults are the top-in and top-out animations, which the one-argument constructor
     * keeps.
     */
    private int showAnimation = R.anim.translate_between_interface_top_in;
    private int hideAnimation = R.anim.translate_between_interface_top_out;

    public ViewAnimator(View view) {
        this.view = view;
    }

    public ViewAnimator(View view, int showAnimation, int hideAnimation) {
        this.view = view;
        this.showAnimation = showAnimation;
        this.hideAnimation = hideAnimation;
    }

    public boolean show() {
        boolean result = false;
        // isShown is also false while any ancestor is hidden, so this can animate a view whose
        // parent is still invisible.
        if (!view.isShown()) {
            Animation open = AnimationUtils.loadAnimation(view.getContext(), showAnimation);
            view.setVisibility(View.VISIBLE);
            view.startAnimation(open);
            result = true;
        }
        return result;
    }

    public boolean hide() {
        boolean result = false;
        if (view.isShown()) {
            Animation close = AnimationUtils.loadAnimation(view.getContext(), hideAnimation);
            close.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hiding waits for the animation to end, so the view stays visible while the
                    // exit animation plays.
                    view.setVisibility(View.GONE);
                }
            });
            view.startAnimation(close);
            result = true;
        }
        return result;
    }

    public void toggle() {
        if (view.isShown()) {
            hide();
        } else {
            show();
        }
    }

    public boolean isShown() {
        return view.isShown();
    }

}
