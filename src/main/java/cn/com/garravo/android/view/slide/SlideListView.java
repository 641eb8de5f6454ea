/*
 * Routes touch input from the list to the SlideView of the row being pressed. On each ACTION_DOWN
 * the row under the finger is looked up, and if its adapter item implements SlideItem, that item's
 * SlideView becomes the active one. Every later event, up to the next down, goes to that view
 * first and then to the normal list handling. Item clicks are swallowed while the active view is
 * slid away from zero.
 */
package cn.com.garravo.android.view.slide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.com.garravo.android.view.pullable.PullableListView;

/**
 * A ListView that maintains a single SlideView child at a given time and
 * redirects all touch events to the active SlideView child.
 */
public class SlideListView extends PullableListView {
	private SlideView activeSlide;

	public SlideListView(Context context) {
		super(context);
	}

	public SlideListView(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public SlideListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * getChildAt counts visible children, not adapter positions. A child that is not a SlideView
	 * fails the cast and is left alone.
	 */
	public void resetSlideAt(int position) {
		View slideView = getChildAt(position);
		if (slideView != null) {
			try {
				SlideView slide = (SlideView) slideView;
				slide.close();
			} catch (ClassCastException ex) {

			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int position = pointToPosition((int) event.getX(),
					(int) event.getY());
			if (position != INVALID_POSITION) {
				Object data = getItemAtPosition(position);
				if (data != null && data instanceof SlideItem) {
					activeSlide = ((SlideItem) data).getSlideView();
				}
			}
		}

		if (activeSlide != null) {
			activeSlide.handleTouch(event);
		}

		return super.onTouchEvent(event);
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}

	@Override
	public boolean performItemClick(View view, int position, long id) {
		// Any nonzero offset, even a partly open row, blocks the click.
		if (activeSlide != null && Math.abs(activeSlide.getScrollX()) > 0) {
			return true;
		}

		return super.performItemClick(view, position, id);
	}
}
