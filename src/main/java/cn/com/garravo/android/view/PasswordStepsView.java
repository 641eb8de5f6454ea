/*
 * Shows one to three step titles in an inflated row whose children alternate title TextViews and
 * separator views, marking the step at the given index as selected.
 */
package cn.com.garravo.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garravo.android.R;

public class PasswordStepsView extends LinearLayout {

    public PasswordStepsView(Context context) {
        super(context);
        init(context);
    }

    public PasswordStepsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_password_steps, this, true);
    }

    public void setSteps(String[] titles, int index) {
        // Only 1 to 3 titles are accepted; anything else throws.
        if (titles == null || titles.length == 0 || titles.length > 3) {
            throw new IllegalArgumentException("steps error, min=1, max=3");
        }

        // steps visibility
        LinearLayout childView = (LinearLayout) getChildAt(0);
        // Every child is hidden first, so steps left over from an earlier call do not stay
        // visible.
        int childCount = childView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = childView.getChildAt(i);
            child.setVisibility(View.GONE);
        }

        // set step views
        int j = 0;
        // j walks title, separator, title: for two titles with index 1, child 0 is shown
        // unselected, child 1 as separator, child 2 selected, and children from 3 on stay hidden.
        // An index outside the titles selects none.
        for (int i = 0; i < titles.length; i++) {
            TextView tv = (TextView) childView.getChildAt(j++);
            tv.setText(titles[i]);
            tv.setVisibility(View.VISIBLE);
            tv.setSelected(index == i);

            if (i < titles.length - 1) {
                View split = childView.getChildAt(j++);
                split.setVisibility(View.VISIBLE);
            }
        }
    }
}
