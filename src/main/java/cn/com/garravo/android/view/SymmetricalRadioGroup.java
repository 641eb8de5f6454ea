/*
 * Gives the shown buttons of a radio group segmented backgrounds: left for the first, right for
 * the last, middle for any between, or the normal background for a lone button. GONE children are
 * skipped when counting and indexing, so hiding a button and calling updateBackgrounds reshapes
 * the row. Backgrounds are first applied after inflation. The setters only store ids, so
 * updateBackgrounds must be called again for new ids to take effect.
 */
package cn.com.garravo.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import cn.com.garravo.dyc.master.R;

/**
 * Symmetrical radio group view, support middle button backgrounds.
 */
public class SymmetricalRadioGroup extends RadioGroup {

	private int 
		leftBackgroundResId = R.drawable.radio_button_bg_left,
		middleBackgroundResId = R.drawable.radio_button_bg_middle,
		rightBackgroundResId = R.drawable.radio_button_bg_right,
		normalBackgroundResId = R.drawable.radio_button_bg;
	
	public SymmetricalRadioGroup(Context context) {
		super(context);
	}

	public SymmetricalRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void updateBackgrounds() {
		// displayedCount counts children that are not GONE. Backgrounds are then set by shown index 0 to
		// displayedCount - 1.
		int childCount = super.getChildCount(), displayedCount = childCount;
		
		for (int i = 0; i < childCount; i++) {
			View view = getChildAt(i);
			
			if (view.getVisibility() == View.GONE) {
				displayedCount--;
			}
		}
		
		// With 4 children and one GONE, displayedCount is 3: shown index 0 gets left, 1 middle, 2
		// right. A value of 0 or less in any id field clears that background instead.
		if (displayedCount > 1) {
			if (leftBackgroundResId > 0) {
				getDisplayedChildAt(0).setBackgroundResource(leftBackgroundResId);
			} else {
				getDisplayedChildAt(0).setBackgroundDrawable(null);
			}
			
			if (displayedCount > 2) {
				if (middleBackgroundResId > 0) {
					for (int i = 1; i < displayedCount - 1; i++)
						getDisplayedChildAt(i).setBackgroundResource(middleBackgroundResId);
				} else {
					for (int i = 1; i < displayedCount - 1; i++)
						getDisplayedChildAt(i).setBackgroundDrawable(null);
				}
			}
			
			if (rightBackgroundResId > 0) {
				getDisplayedChildAt(displayedCount - 1).setBackgroundResource(rightBackgroundResId);
			} else {
				getDisplayedChildAt(displayedCount - 1).setBackgroundDrawable(null);
			}
		} else if (displayedCount == 1) {			
			if (normalBackgroundResId > 0) {
				getDisplayedChildAt(0).setBackgroundResource(normalBackgroundResId);
			} else {
				getDisplayedChildAt(0).setBackgroundDrawable(null);
			}
		}
	}
	
	/**
	 * The post-decrement counts down only on shown children, so this returns the index-th non-GONE
	 * child, or null when fewer are shown.
	 */
	private View getDisplayedChildAt(int index) {
		for (int i = 0; i < getChildCount(); i++) {
			View view = getChildAt(i);
			
			if (view.getVisibility() != View.GONE && index-- == 0) {
				return view;
			}
		}
		
		return null;
	}
	
	/**
	 * Sets resource 0 on every child, GONE ones included, removing all backgrounds; the ids kept
	 * in the fields are unchanged.
	 */
	public void clearBackgrounds() {
		int childCount = super.getChildCount();
		
		if (childCount > 1) {
			getChildAt(0).setBackgroundResource(0);
			
			for (int i = 1; i < childCount - 1; i++) {
				getChildAt(i).setBackgroundResource(0);
			}
			
			getChildAt(childCount - 1).setBackgroundResource(0);
		} else if (childCount == 1) {
			getChildAt(0).setBackgroundResource(0);
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		updateBackgrounds();
	}

	public void setLeftButtonBackgroundResId(int leftButtonNormalBgResId) {
		this.leftBackgroundResId = leftButtonNormalBgResId;
	}

	public void setMiddleButtonBackgroundResId(int middleButtonNormalBgResId) {
		this.middleBackgroundResId = middleButtonNormalBgResId;
	}

	public void setNormalButtonBackgroundResId(int normalBackgroundResId) {
		this.normalBackgroundResId = normalBackgroundResId;
	}

	public void setRightButtonBackgroundResId(int rightButtonNormalBgResId) {
		this.rightBackgroundResId = rightButtonNormalBgResId;
	}
}
