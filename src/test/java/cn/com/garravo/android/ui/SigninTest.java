package cn.com.garravo.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import backend.standin.StandInBackend;

import cn.com.garravo.android.AppRun;
import cn.com.garravo.android.R;
import cn.com.garravo.android.utils.session.CommonPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.TimeZone;

/**
 * The daily sign-in screen (started as MainTabAccountFragment starts it) on a device in the
 * users' zone, whose two-week strip the screen lays out in GMT+8.
 */
@RunWith(RobolectricTestRunner.class)
public class SigninTest {

    private static final String PHONE = "13800000221";
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Whether today's cell of the strip shows the signed tick. */
    private static boolean todayTicked(SigninActivity signin) {
        RecyclerView strip = (RecyclerView) signin.findViewById(R.id.recyclerView);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View cell = strip.getChildAt(i);
            if ("今".equals(((android.widget.TextView) cell.findViewById(R.id.tv_week)).getText().toString())) {
                return cell.findViewById(R.id.iv_singin).getVisibility() == View.VISIBLE;
            }
        }
        return false;
    }

    @Test
    public void signingTodayIsRecordedAndShownOnce() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        StandInBackend backend = AppRun.freshInstall();
        MainActivity main = AppRun.startToMain();
        AppRun.logIn(main, backend, PHONE, "abc12345");

        final SigninActivity signin = AppRun.launch(SigninActivity.class);
        assertEquals(View.VISIBLE, signin.findViewById(R.id.tv_signin_btn).getVisibility());
        signin.findViewById(R.id.tv_signin_btn).performClick();
        AppRun.waitFor("the reward", () -> AppRun.dialogTexts().contains("您已成功获取10个积分"));
        assertEquals(View.VISIBLE, signin.findViewById(R.id.tv_already_checked).getVisibility());
        assertTrue(backend.call(PHONE, "/account/getGoldCoinInfo").contains("\"availableCredits\":10"));

        // The next visit draws today's tick from the backend's history.
        final SigninActivity again = AppRun.launch(SigninActivity.class);
        AppRun.waitFor("today's tick", () -> todayTicked(again));
        assertEquals(View.GONE, again.findViewById(R.id.tv_signin_btn).getVisibility());

        // Another device, without this one's flag, is refused a second sign-in.
        CommonPrefs.getInstance().clearCheckCode();
        SigninActivity other = AppRun.launch(SigninActivity.class);
        other.findViewById(R.id.tv_signin_btn).performClick();
        AppRun.waitFor("the refusal", () -> "用户今天已经签到过".equals(AppRun.lastToast()));
        AppRun.waitFor("the flag again", () -> CommonPrefs.getInstance().isCheckCodeValid());

        // Logging out takes the flag with it: the next user on this device may sign in.
        AppRun.tab(main, R.id.main_tab_button_more).findViewById(R.id.mine_my_account_setting).performClick();
        AppRun.open(AccountSettingActivity.class).findViewById(R.id.logout_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.right_button).performClick();
        AppRun.logIn(AppRun.open(MainActivity.class), backend, "13800000222", "abc12345");
        SigninActivity next = AppRun.launch(SigninActivity.class);
        assertEquals(View.VISIBLE, next.findViewById(R.id.tv_signin_btn).getVisibility());
    }
}
