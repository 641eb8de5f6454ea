/*
 * Adds swipe-back support on top of BaseFragmentActivity via a SwipeBackHelper. The helper is
 * built once the base setup in setupContent or onCreate has returned, and it finishes its work in
 * onPostCreate. View lookups that miss in the normal tree fall back to the helper.
 */
package cn.com.garravo.android.ui.base;

import android.os.Bundle;
import android.view.View;

import cn.com.garravo.android.swipeback.SwipeBackLayout;
import cn.com.garravo.android.swipeback.SwipeBackable;
import cn.com.garravo.android.swipeback.SwipeBackHelper;
import cn.com.garravo.android.swipeback.SwipeBackUtils;

public class BaseSwipeBackFragmentActivity extends BaseFragmentActivity implements  SwipeBackable{
	private SwipeBackHelper swipeBackHelper;
	
	private void init(){
        swipeBackHelper = new SwipeBackHelper(this);
        swipeBackHelper.init();
	}
	
	@Override
	protected void setupContent(Bundle savedInstanceState, int layoutId) {
		super.setupContent(savedInstanceState, layoutId);
		init();
	}
	
	@Override
	public void setGestureEnabled(boolean enable) {
		getSwipeBackLayout().setEnableGesture(enable);
	}

	@Override
	public SwipeBackLayout getSwipeBackLayout() {
		return swipeBackHelper.getSwipeBackLayout();
	}

	@Override
	public void prepareSwipeBack() {
		SwipeBackUtils.prepareActivity(this);
		getSwipeBackLayout().startSwipe();
	}
	
    @Override
    public View findViewById(int id) {
			View view = super.findViewById(id);
			// The helper is assigned only after the base setup returns, so any lookup during
			// content setup gets the plain result.
			if (view == null && swipeBackHelper!=null) {
				return swipeBackHelper.findViewById(id);
			}
			return view;
    }
    
    @Override
    protected void onCreate(Bundle arg0) {
    	super.onCreate(arg0);
    	init();
    }
    
    @Override
    protected void onPostCreate(Bundle arg0) {
    	super.onPostCreate(arg0);
    	// Needs swipeBackHelper from onCreate or setupContent; if neither ran, the helper is never
    	// created.
    	swipeBackHelper.onPostCreate();
    }
	
}
