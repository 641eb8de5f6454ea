package cn.com.garravo.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.standin.StandInBackend;

import cn.com.garravo.android.AppRun;
import cn.com.garravo.android.R;
import cn.com.garravo.android.utils.FeedbackWebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The home tab filled from the backend: banners, recommended borrows, notices, activity popup.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Test
    public void homeShowsBannersRecommendedBorrowsNoticesAndActivities() {
        StandInBackend backend = AppRun.freshInstall();
        MainActivity main = AppRun.startToMain();
        ViewPager banners = (ViewPager) main.findViewById(R.id.banner_view).findViewById(R.id.view_pager);
        AppRun.waitFor("the home tab's data", () -> banners.getAdapter().getCount() > 0
                && ShadowDialog.getLatestDialog() != null && AppRun.texts(main).contains("286,000.00"));
        // The three index-page banners (the advertising one is not asked for).
        assertEquals(3, banners.getAdapter().getCount());
        // The two recommended borrows, by what is left to invest in each.
        List<String> texts = AppRun.texts(main);
        assertTrue(texts.contains("152,000.00"));
        assertTrue(texts.contains("稳盈宝"));
        // The two product notices scroll in the notice bar.
        ViewGroup notices = (ViewGroup) main.findViewById(R.id.notice_scroll_text_view);
        assertEquals(2, notices.getChildCount());
        assertEquals("稳盈宝第12期今日10点开售", ((TextView) notices.getChildAt(0)).getText().toString());
        assertEquals("优选计划第3期预告", ((TextView) notices.getChildAt(1)).getText().toString());
        // A tap opens the notice's page.
        notices.getChildAt(0).performClick();
        assertEquals(backend.baseUrl() + "/page/article/204", shadowOf(main).getNextStartedActivity()
                .getStringExtra(FeedbackWebviewActivity.URL_EXTRA));
        // The popup pages through the two active activities.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals(2, ((ViewPager) popup.findViewById(R.id.vp_gallery)).getAdapter().getCount());
    }
}
