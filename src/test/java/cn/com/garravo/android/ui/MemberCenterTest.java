package cn.com.garravo.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import backend.standin.StandInBackend;

import cn.com.garravo.android.AppRun;
import cn.com.garravo.android.R;
import cn.com.garravo.android.utils.FeedbackWebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A user whose assets rose to VIP2 (50,000 to 100,000) is told so on the Mine tab, and the
 * member centre (by its own Intent) shows the amount and the VIP2 page with its prize.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberCenterTest {

    private static final String PHONE = "13800000241";

    @Test
    public void memberCentreShowsTheLevelReachedAndItsPrize() {
        StandInBackend backend = AppRun.freshInstall();
        MainActivity main = AppRun.startToMain();
        AppRun.logIn(main, backend, PHONE, "abc12345");
        backend.setBalance(PHONE, 60000);
        AppRun.refreshMine(main, () -> AppRun.dialogTexts().contains("恭喜您升级为VIP2，快去看看专属权益吧"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_bottom_left_button).performClick();
        assertTrue(AppRun.next(main) instanceof FeedbackWebviewActivity);

        final MemberCenterActivity centre = AppRun.launch(MemberCenterActivity.class);
        final ViewPager pager = (ViewPager) centre.findViewById(R.id.vp_member);
        final TextView amount = (TextView) centre.findViewById(R.id.tv_expectBalance);
        // The page opened follows the level when it has arrived before the pages (else the first).
        AppRun.waitFor("the levels", () -> pageOf(pager, "VIP2") != null && "60,000.00".equals(amount.getText().toString()));
        View page = pageOf(pager, "VIP2");
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_pic0).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.iv_pic1).getVisibility());
    }

    private static View pageOf(ViewPager pager, String level) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (level.equals(((TextView) pager.getChildAt(i).findViewById(R.id.tv_vip_level)).getText().toString())) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }
}
