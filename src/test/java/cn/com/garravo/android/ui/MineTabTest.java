package cn.com.garravo.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import backend.standin.StandInBackend;

import cn.com.garravo.android.AppRun;
import cn.com.garravo.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Mine tab asks for login while logged out; logged in it shows the user's assets and
 * menu, and opens the total-assets chart.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    private static final String PHONE = "13800000017";

    @Test
    public void mineAsksForLoginThenShowsAssetsMenuAndChart() {
        StandInBackend backend = AppRun.freshInstall();
        MainActivity main = AppRun.startToMain();
        View mine = AppRun.tab(main, R.id.main_tab_button_more);
        // Logged out: the amounts masked, no menu, the login prompt over the tab.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.masking_layout).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.gv_mine).getVisibility());
        assertEquals("* * * *", AppRun.text(mine, R.id.tv_mine_total_assets));
        // Its login button leads to the login screen (AppRun.logIn taps it).
        AppRun.logIn(main, backend, PHONE, "abc12345");
        backend.setBalance(PHONE, 1234.5);
        AppRun.refreshMine(main, () -> "1,234.50".equals(AppRun.text(mine, R.id.tv_mine_available_balance)));
        assertEquals("1,234.50", AppRun.text(mine, R.id.tv_mine_total_assets));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.gv_mine).getVisibility());
        assertFalse(mine.findViewById(R.id.tv_mine_coupon_count).isShown());
        // The coupon entry counts the three register red packets.
        assertTrue(AppRun.texts(main).contains("3 张可用"));
        // Popular activities: the member centre (its switch is on at the backend) and invites.
        ViewPager popular = (ViewPager) mine.findViewById(R.id.vp_hot);
        assertEquals(2, ((GridView) popular.getChildAt(0)).getAdapter().getCount());

        mine.findViewById(R.id.ll_total_assets).performClick();
        TotalAssetsChartActivity chart = AppRun.open(TotalAssetsChartActivity.class);
        View shown = chart.getWindow().getDecorView();
        assertEquals("1,234.", AppRun.text(shown, R.id.tv_chart_totalAmount_first));
        assertEquals("50", AppRun.text(shown, R.id.tv_chart_totalAmount_last));
        assertEquals("1,234.50", AppRun.text(shown, R.id.tv_chart_availableBalance));
    }
}
