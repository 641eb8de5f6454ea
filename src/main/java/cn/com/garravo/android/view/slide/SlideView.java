/*
 * A horizontal layout, inflated from a resource that must hold a LinearLayout slide_front_view and
 * a slide_back_view, that scrolls left to reveal the back view. It takes touch input through
 * handleTouch from its owner, such as SlideListView, rather than through its own onTouchEvent. A
 * move drags the offset within 0 to backWidth. A release animates through the Scroller to fully
 * open or fully closed, and computeScroll advances that animation on each redraw. The listener
 * hears BEGIN on down, and END or IDLE on release.
 */
package cn.com.garravo.android.view.slide;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.Scroller;

import cn.com.garravo.dyc.master.R;

/**
 * A horizontal layout whose front view slides aside to reveal a back view.
 */
public class SlideView extends LinearLayout {
	private Context context;
	private LinearLayout frontView;
	private Scroller scroller;
	/**
	 * A move counts as a slide only if its horizontal motion is at least this many times its
	 * vertical motion, so vertical list scrolling does not open rows.
	 */
	private static final int SLIDE_FACTOR = 2;
	private OnSlideListener listener;

	/**
	 * Stays 0 until the first layout measures the back view, so before that every drag is clamped
	 * to 0.
	 */
	private int backWidth = 0;

	private int lastX = 0;
	private int lastY = 0;

	public interface OnSlideListener {
		public static final int STATE_IDLE = 0;
		public static final int STATE_BEGIN = 1;
		public static final int STATE_END = 2;

		void onSlideStateChanged(View view, int state);
	}

	public SlideView(Context context, int layoutResId) {
		super(context);
		initLayout(layoutResId);
	}

	private void initLayout(int layoutResId) {
		context = getContext();
		scroller = new Scroller(context);
		setOrientation(LinearLayout.HORIZONTAL);
		View.inflate(context, layoutResId, this);

		View slideFrontView = this.findViewById(R.id.slide_front_view);
		if (slideFrontView == null
				|| !(slideFrontView instanceof LinearLayout))
			throw new IllegalArgumentException("slide front view should be LinearLayout and with name R.id.slide_front_view!");
		frontView = (LinearLayout) slideFrontView;

		final View backView = this.findViewById(R.id.slide_back_view);
		if (backView == null)
			throw new IllegalArgumentException("slide back view required with name R.id.slide_back_view");

		// Width is only known after layout, so the listener reads it once and then removes itself.
		ViewTreeObserver obs = backView.getViewTreeObserver();
		obs.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				backWidth = backView.getMeasuredWidth();
				backView.getViewTreeObserver()
				.removeGlobalOnLayoutListener(this);
			}
		});
	}

	/**
	 * destY is ignored. The scroll is horizontal, with the Scroller's default duration, and it
	 * only moves when computeScroll runs, which is why the view is invalidated.
	 */
	private void smoothScrollTo(int destX, int destY) {
		int scrollX = getScrollX();
		int delta = destX - scrollX;
		scroller.startScroll(scrollX, 0, delta, 0);
		invalidate();
	}

	public void close() {
		if (getScrollX() != 0) {
			smoothScrollTo(0, 0);
		}
	}

	public void handleTouch(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		int dx;
		int dy;
		int scrollX = getScrollX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}

			if (listener != null) {
				listener.onSlideStateChanged(this,
						OnSlideListener.STATE_BEGIN);
			}
			break;

		case MotionEvent.ACTION_MOVE:
			// lastX and lastY hold the previous event's point, set at the end of every call. The
			// first move is therefore measured from the down point.
			dx = x - lastX;
			dy = y - lastY;
			// Example: dx 10 and dy 4 gives 10 >= 8, so the view slides; with dy 6, 10 < 12, so it
			// is ignored.
			if (Math.abs(dx) >= Math.abs(dy) * SLIDE_FACTOR) {
				// Moving the finger left gives a negative dx and raises scrollX. With backWidth
				// 200, scrollX 190 and dx -30, the result 220 is clamped to 200.
				int newScrollX = scrollX - dx;
				if (dx != 0) {
					if (newScrollX < 0) {
						newScrollX = 0;
					} else if (newScrollX > backWidth) {
						newScrollX = backWidth;
					}
					scrollTo(newScrollX, 0);
				}
			}
			break;

		case MotionEvent.ACTION_UP:
			int targetScrollX = 0;
			// The view opens only past three quarters. With backWidth 200, scrollX must exceed
			// 150, otherwise it animates closed.
			if (scrollX - backWidth * 0.75 > 0) {
				targetScrollX = backWidth;
			}
			smoothScrollTo(targetScrollX, 0);

			if (listener != null) {
				listener.onSlideStateChanged(this, targetScrollX != 0 ? OnSlideListener.STATE_END: OnSlideListener.STATE_IDLE);
			}
			break;

		default:
			break;

		}

		lastX = x;
		lastY = y;
	}

	@Override
	public void computeScroll() {
		// While the animation runs, each frame applies the Scroller's position and requests
		// another frame.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	/**
	 * The content fills the front view's width.
	 */
	public void setContentView(View view) {
		LinearLayout.LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		frontView.addView(view, contentParams);
	}

	public void setOnSlideListener(OnSlideListener listener) {
		this.listener = listener;
	}
}
