/*
 * Drives the account screens through AppRun, starting with a login, then opening account settings
 * and checking the state shown there and the screen each setting row starts. The test then does
 * real-name auth and adds a delivery address from the personal info screen's links. It then picks
 * three options with pick, types an email and saves. Each new screen is taken with AppRun.next and
 * awaited with AppRun.waitFor, and a final reopening checks that every chosen value is shown.
 */
package cn.com.garravo.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import backend.standin.StandInBackend;

import cn.com.garravo.android.AppRun;
import cn.com.garravo.android.R;
import cn.com.garravo.android.view.widget.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Account settings show the user's state and open each setting; personal info, once the
 * user is real-named and has a delivery address, saves the details at the stand-in and shows
 * them again.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingTest {

    @Test
    public void personalInfoIsSavedAndShownAgain() {
        StandInBackend backend = AppRun.freshInstall();
        backend.setting("forceOpenAccount", "false");
        MainActivity main = AppRun.startToMain();
        AppRun.logIn(main, backend, "13800000001", "abc12345");
        main.findViewById(R.id.mine_my_account_setting).performClick();
        Activity settings = AppRun.next(main);
        List<String> state = AppRun.texts(settings);
        // 13800000001 is expected masked as 138****0001, with its first three and last four digits
        // kept.
        assertTrue(state.toString(), state.contains("138****0001") && state.contains("未认证")
                && state.contains("未绑定") && state.contains("点击设置"));
        settings.findViewById(R.id.login_password_layout).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so the second check
        // sees only the gesture screen's start.
        assertEquals(ModifyPasswordActivity.class.getName(), startedBy(settings));
        settings.findViewById(R.id.gesture_password_layout).performClick();
        assertEquals(GesturePasswordActivity.class.getName(), startedBy(settings));

        // real name first, from personal info's own link
        settings.findViewById(R.id.personal_info_item_layout).performClick();
        Activity info = AppRun.next(settings);
        info.findViewById(R.id.tv_click2RealnameAuth).performClick();
        final Activity realname = AppRun.next(info);
        AppRun.type(realname, R.id.realname_edit, "张三");
        AppRun.type(realname, R.id.idcard_number_edit, "110105199003071239");
        realname.findViewById(R.id.confirm_button).performClick();
        AppRun.waitFor("the real-name check", realname::isFinishing);

        // saving needs a delivery address
        info.findViewById(R.id.ll_delivery_address).performClick();
        Activity list = AppRun.next(info);
        // With no address yet, the list shows a prompt, and its right button opens the add screen.
        AppRun.waitFor("the empty-list prompt", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.right_button).performClick();
        final Activity add = AppRun.next(list);
        AppRun.type(add, R.id.user_name_editText, "张三");
        AppRun.type(add, R.id.user_phone_editText, "13800000001");
        AppRun.type(add, R.id.user_detail_address_editText, "人民路1号");
        add.findViewById(R.id.choose_address_layout).performClick();
        // Idling the main looper lets the region dialog show before its complete button is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.complete_choose_address_textView).performClick();
        add.findViewById(TitleBar.rightTextViewId).performClick();
        AppRun.waitFor("the address", add::isFinishing);

        settings.findViewById(R.id.personal_info_item_layout).performClick();
        final Activity details = AppRun.next(settings);
        // The details screen fills in later, so its texts are polled before any option is picked.
        AppRun.waitFor("the details", () -> AppRun.texts(details).contains("帅哥"));
        // Positions 1, 2 and 0 are expected to read back as 二人世界, 中高层管理者 and 家庭年收入15万以下 in the
        // final check.
        pick(details, R.id.rl_family_status, 1);
        pick(details, R.id.rl_work_status, 2);
        pick(details, R.id.rl_family_income, 0);
        AppRun.type(details, R.id.et_email, "zhang@example.com");
        details.findViewById(R.id.btn_next_step).performClick();
        AppRun.waitFor("the save", () -> "修改成功".equals(AppRun.lastToast()));

        settings.findViewById(R.id.personal_info_item_layout).performClick();
        final Activity again = AppRun.next(settings);
        // Waiting for the email to appear means the saved data has loaded before all texts are
        // checked at once.
        AppRun.waitFor("the saved details", () -> AppRun.texts(again).contains("zhang@example.com"));
        List<String> shown = AppRun.texts(again);
        assertTrue(shown.toString(), shown.contains("张三") && shown.contains("二人世界")
                && shown.contains("中高层管理者") && shown.contains("家庭年收入15万以下")
                && shown.contains("修改"));
    }

    private static String startedBy(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Opens the option sheet of a row and taps the option at this position. */
    private static void pick(Activity details, int row, int position) {
        details.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView options = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_status);
        options.performItemClick(options.getAdapter().getView(position, null, options), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
