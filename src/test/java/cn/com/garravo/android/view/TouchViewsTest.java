/*
 * Robolectric tests that feed synthetic MotionEvent strokes into three custom views and check what
 * their listeners receive. stroke and send build each gesture from a shared clock field, so event
 * times only ever increase, across strokes too, and every event lands 2 s after the one before.
 * layOut, or an explicit measure and layout, first gives each view a size, since the views place
 * their cells, head and items from it. The pull-to-refresh test also needs an activity and an
 * idled main looper, because the layout posts work to that looper.
 */
package cn.com.garravo.android.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import cn.com.garravo.android.view.lock.LockPatternView;
import cn.com.garravo.android.view.pullable.PullToRefreshLayout;
import cn.com.garravo.android.view.pullable.PullableListView;
import cn.com.garravo.android.view.pullable.PullableListView.PullMode;
import cn.com.garravo.android.wheelview.WheelView;
import cn.com.garravo.android.wheelview.adapters.ArrayWheelAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Gestures reach the listeners of the lock pattern, the pull-to-refresh layout and the wheel.
 */
@RunWith(RobolectricTestRunner.class)
public class TouchViewsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Advanced by send on every event and never reset, so a later stroke always starts after the
     * earlier one ended.
     */
    private long time = SystemClock.uptimeMillis();

    /**
     * Exact specs give the view precisely this size without a parent to lay it out.
     */
    private static void layOut(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /** One stroke through the points (x, y pairs), 2 s apart so nothing counts as a fling. */
    private void stroke(View view, float... xy) {
        // All events of one stroke share the down time of its first event, as Android expects
        // within one gesture.
        long down = time;
        for (int i = 0; i < xy.length; i += 2) {
            // The first pair becomes the DOWN and each later pair a MOVE, so a stroke of n points
            // sends n + 1 events, the last an UP.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            send(view, down, action, xy[i], xy[i + 1]);
        }
        // The UP repeats the final point, so the finger lifts without moving.
        send(view, down, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
    }

    private void send(View view, long down, int action, float x, float y) {
        // Advancing before obtaining the event keeps even a DOWN 2 s after the previous stroke's
        // UP.
        time += 2000;
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // recycle hands the event back to the pool once dispatch has returned.
        event.recycle();
    }

    @Test
    public void drawnPatternReachesTheListenerAsItsCells() {
        LockPatternView view = new LockPatternView(app);
        // 300 × 300 gives a 3 × 3 grid of 100-pixel cells.
        layOut(view, 300, 300);
        final List<List<LockPatternView.Cell>> detected = new ArrayList<List<LockPatternView.Cell>>();
        view.setOnPatternListener(new LockPatternView.OnPatternListener() {
            public void onPatternStarted() {
            }

            public void onPatternCleared() {
            }

            public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
            }

            public void onPatternDetected(List<LockPatternView.Cell> pattern) {
                detected.add(pattern);
            }
        });
        // cell centres at 50, 150, 250: (0,0) -> (0,2) -> (2,2), each jump passing over a cell
        stroke(view, 50, 50, 250, 50, 250, 250);
        // Cells are numbered row × 3 + column, so (0,0), the passed-over (0,1), then (0,2), the
        // passed-over (1,2) and (2,2) give 0, 1, 2, 5, 8. The single detection comes with the UP.
        assertEquals(1, detected.size());
        assertEquals("01258", LockPatternView.patternToString(detected.get(0)));
    }

    @Test
    public void pullsPastTheThresholdCallTheListenerOnceInTheModesSet() {
        PullToRefreshLayout layout = new PullToRefreshLayout(app);
        PullableListView list = new PullableListView(app);
        list.setAdapter(new ArrayAdapter<String>(app, android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        // as ProductInvestRecordActivity: both at first, only refresh once the last page is in
        list.setPullModes(PullMode.BOTH, PullMode.PULL_FROM_END, PullMode.PULL_FROM_START);
        layout.addView(list);
        // on a screen, so the posted close of the indicator runs
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(layout);
        // Runs what setContentView left queued on the main looper, so none of it runs in the
        // middle of a stroke.
        shadowOf(Looper.getMainLooper()).idle();
        // Index 0 counts refreshes and index 1 counts loads; an array lets the anonymous listener
        // change them.
        final int[] calls = new int[2];
        layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            public void onRefresh(PullToRefreshLayout l) {
                calls[0]++;
            }

            public void onLoadMore(PullToRefreshLayout l) {
                calls[1]++;
            }
        });

        stroke(layout, 200, 100, 200, 140);            // short pull down: nothing
        assertEquals(0, calls[0]);
        // From y 100 to 500 is a 400 px pull down, made in two moves.
        stroke(layout, 200, 100, 200, 300, 200, 500);  // past the head's height
        assertEquals(1, calls[0]);
        finish(layout);
        // A 300 px pull up, which reaches the load-more side.
        stroke(layout, 200, 400, 200, 250, 200, 100);  // pull up
        assertEquals(1, calls[1]);
        finish(layout);
        list.setLoading(false);
        // The same 300 px pull up as before; the counts below show it now reaches neither listener
        // method.
        stroke(layout, 200, 400, 200, 100);
        assertEquals(1, calls[1]);
        assertEquals(1, calls[0]);
    }

    private static void finish(PullToRefreshLayout layout) {
        // finishRefresh only starts closing the indicator; the 2 s idle runs the posted close, so
        // the next stroke starts from rest.
        layout.finishRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void wheelChoiceReachesTheChangedListener() {
        WheelView wheel = new WheelView(app);
        wheel.setViewAdapter(new ArrayWheelAdapter<String>(app, new String[]{"北京", "上海", "广东", "浙江", "江苏"}));
        wheel.setVisibleItems(5);
        // the wheel takes the height of its five visible items
        wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The height was left UNSPECIFIED, so the wheel chose it, and a fifth of it is one item's
        // height.
        int item = wheel.getMeasuredHeight() / 5;
        // Laying out at item × 5 rather than at the measured height drops any remainder of the
        // integer division, so the wheel is exactly five items tall.
        wheel.layout(0, 0, 300, item * 5);
        final List<String> changes = new ArrayList<String>();
        // Each change is recorded as old>new, so a turn past several items gives one entry per
        // item.
        wheel.addChangingListener((w, oldValue, newValue) -> changes.add(oldValue + ">" + newValue));
        // turned up by two items
        stroke(wheel, 150, item * 2.5f, 150, item * 1.5f, 150, item * 0.5f);
        // The finger moves up from 2.5 item heights to 0.5, two items, and with 2 s between events
        // there is no fling to carry it further, so item 0 becomes 2 by way of 1.
        assertEquals(2, wheel.getCurrentItem());
        assertEquals("[0>1, 1>2]", changes.toString());
    }
}
