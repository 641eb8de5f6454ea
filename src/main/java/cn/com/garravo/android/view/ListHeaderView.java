/*
 * Builds a header row by inflating the list-header layout into itself and filling the TextViews of
 * that layout's first container with the given titles, optionally setting their LinearLayout
 * weights. Both constructors run the same single populate pass, and nothing is kept for later
 * updates.
 */
package cn.com.garravo.android.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garravo.android.R;

public class ListHeaderView extends LinearLayout {

    public ListHeaderView(Context context, String[] titles) {
        super(context);
        populate(context, titles, null, 0);
    }

    public ListHeaderView(Context context, String[] titles, float[] weights) {
        super(context);
        populate(context, titles, weights, 0);
    }

    /**
     * titles must be non-null. The constructors always pass 0 as id, so the default header layout
     * is the one inflated.
     */
    private void populate(Context context, String[] titles, float[] weights, int id) {
        int layoutId = id > 0 ? id : R.layout.layout_list_header;
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate returns this view itself, so child 0 is the root of the
        // inflated layout.
        ViewGroup parent = (ViewGroup) inflater.inflate(layoutId, this, true);
        ViewGroup child = (ViewGroup) parent.getChildAt(0);
        int childCount = child.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = child.getChildAt(i);
            if (!(v instanceof TextView)) {
                continue;
            }
            TextView tv = (TextView) v;
            // i counts every child, not only TextViews, so titles[i] goes to the child at the same
            // position, and a title whose slot is not a TextView is skipped.
            if (i < titles.length) {
                tv.setText(titles[i]);
                if (weights != null && i < weights.length) {
                    LinearLayout.LayoutParams lp = (LayoutParams) tv.getLayoutParams();
                    lp.weight = weights[i];
                }
                tv.setVisibility(View.VISIBLE);
            }
        }
    }

}
