/*
 * A ScrollView whose three constructors each hand the new view to ViewUtils.initView right after
 * the superclass constructor, so inflated and code-built instances get the same setup.
 */
package cn.com.garravo.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import cn.com.garravo.android.utils.ViewUtils;

public class SimpleScrollView extends ScrollView {

	public SimpleScrollView(Context context) {
		super(context);
		ViewUtils.initView(this);
	}

	public SimpleScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewUtils.initView(this);
	}

	public SimpleScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ViewUtils.initView(this);
	}
}
