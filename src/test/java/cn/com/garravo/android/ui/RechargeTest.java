package cn.com.garravo.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import backend.standin.StandInBackend;

import cn.com.garravo.android.AppRun;
import cn.com.garravo.android.R;
import cn.com.garravo.android.utils.AppUtils;
import cn.com.garravo.android.utils.session.SessionPrefs;
import cn.com.garravo.android.view.widget.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * Recharge from the Mine tab. With a depository account the tab starts RechargeActivityNew
 * (amount, SMS code); the balance rises at the backend and the records list it.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    /**
     * One phone number serves all three tests; each test starts from freshInstall.
     */
    private static final String PHONE = "13800000015";

    @Test
    public void rechargeWithSmsCodeRaisesTheBalance() {
        StandInBackend backend = AppRun.freshInstall();
        MainActivity main = AppRun.startToMain();
        AppRun.logIn(main, backend, PHONE, "abc12345");
        AppRun.openAccount(backend, PHONE);
        // Leaving the Mine tab and returning shows it anew after the account was opened at the
        // backend, before its recharge button is tapped.
        main.findViewById(R.id.main_tab_button_home).performClick();
        main.findViewById(R.id.main_tab_button_more).performClick();

        main.findViewById(R.id.mine_recharge_button).performClick();
        RechargeActivityNew recharge = AppRun.open(RechargeActivityNew.class);
        // The bank name and the limits are both awaited before an amount is typed.
        AppRun.waitFor("the card", () -> "中国工商银行".equals(AppRun.text(recharge, R.id.tv_opening_bank)));
        AppRun.waitFor("the limits", () -> "单笔限额5万元，单日限额20万元".equals(AppRun.text(recharge, R.id.tv_pay_limit)));
        AppRun.type(recharge, R.id.et_recharge_sum, "1000");
        recharge.findViewById(R.id.btn_recharge).performClick();
        // The backend's code and the dialog are awaited together, so the field is filled with a
        // code that already exists.
        AppRun.waitFor("the SMS code", () -> backend.lastSmsCode(PHONE) != null
                && AppRun.dialogWith(R.id.et_msg_code_input) != null);
        Dialog sms = AppRun.dialogWith(R.id.et_msg_code_input);
        ((TextView) sms.findViewById(R.id.et_msg_code_input)).setText(backend.lastSmsCode(PHONE));
        sms.findViewById(R.id.right_button).performClick();
        // The screen finishing ends the recharge; the Mine tab is then polled until its available
        // balance shows the new amount.
        AppRun.waitFor("the recharge to finish", recharge::isFinishing);
        AppRun.waitFor("the new balance on the Mine tab",
                () -> "1,000.00".equals(AppRun.text(main, R.id.tv_mine_available_balance)));

        main.findViewById(R.id.mine_recharge_button).performClick();
        RechargeActivityNew again = AppRun.open(RechargeActivityNew.class);
        // The title bar's right text on a new recharge screen leads to the records.
        again.findViewById(TitleBar.rightTextViewId).performClick();
        RechargeRecordActivity records = AppRun.open(RechargeRecordActivity.class);
        // The record shows the amount as 1000.00, without the thousands separator the Mine tab
        // uses.
        AppRun.waitFor("the recharge record", () -> AppRun.texts(records).contains("1000.00"));
        assertTrue(AppRun.texts(records).toString(), AppRun.texts(records).contains("充值成功"));
    }

    /**
     * A zero amount is refused on the screen; one over the bank's single limit is refused by the
     * backend after the SMS code, shown in the failure dialog, and the balance stays.
     */
    @Test
    public void amountOverTheBankLimitIsRefused() {
        StandInBackend backend = AppRun.freshInstall();
        MainActivity main = AppRun.startToMain();
        AppRun.logIn(main, backend, PHONE, "abc12345");
        AppRun.openAccount(backend, PHONE);
        main.findViewById(R.id.mine_recharge_button).performClick();
        RechargeActivityNew recharge = AppRun.open(RechargeActivityNew.class);
        // Zero is refused on the screen with the toast named by the resource, before any SMS
        // dialog.
        AppRun.type(recharge, R.id.et_recharge_sum, "0");
        recharge.findViewById(R.id.btn_recharge).performClick();
        AppRun.waitFor("the zero amount refused", () -> recharge.getString(
                R.string.toast_recharge_amount_must_be_greater_than_zero).equals(AppRun.lastToast()));

        // 60000 passes the screen but is above the 5万 single limit named in the limit text; the
        // backend refuses it only after the SMS code.
        AppRun.type(recharge, R.id.et_recharge_sum, "60000");
        recharge.findViewById(R.id.btn_recharge).performClick();
        AppRun.waitFor("the SMS code", () -> AppRun.dialogWith(R.id.et_msg_code_input) != null);
        Dialog sms = AppRun.dialogWith(R.id.et_msg_code_input);
        ((TextView) sms.findViewById(R.id.et_msg_code_input)).setText(backend.lastSmsCode(PHONE));
        sms.findViewById(R.id.right_button).performClick();
        // found lives outside the wait, so a match from any poll stays and ends the wait; every
        // shown dialog is searched, not only the latest, for a view whose text contains the
        // phrase.
        ArrayList<View> found = new ArrayList<>();
        AppRun.waitFor("the refusal", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                d.getWindow().getDecorView().findViewsWithText(found, "超过银行单笔限额", View.FIND_VIEWS_WITH_TEXT);
            }
            return !found.isEmpty();
        });
        // A withdrawable amount of 0.0 shows the refused recharge added nothing at the backend.
        assertTrue(backend.call(PHONE, "/trade/queryCanWithdrawMoney").contains("\"withdrawAmount\":0.0"));
    }

    /**
     * Without a depository account (and none forced) the Mine tab starts RechargeActivity: the
     * bound card, the confirm screen and the payment form sent through PaymentSender.
     */
    @Test
    public void cardRechargeIsPaidThroughThePaymentForm() {
        StandInBackend backend = AppRun.freshInstall();
        // forceOpenAccount is off and no account is opened, so the recharge button leads to
        // RechargeActivity.
        backend.setting("forceOpenAccount", "false");
        MainActivity main = AppRun.startToMain();
        AppRun.logIn(main, backend, PHONE, "abc12345");
        cardUser(backend, PHONE);
        // The Mine tab is refreshed until the session reports a trade password, so the app has
        // taken in the backend changes made by cardUser.
        AppRun.refreshMine(main, () -> SessionPrefs.getInstance().getSession().isTradePasswordSet());

        main.findViewById(R.id.mine_recharge_button).performClick();
        RechargeActivity recharge = AppRun.open(RechargeActivity.class);
        // The card is shown by its last four digits, 0123, which end the number bound in cardUser.
        AppRun.waitFor("the card", () -> "尾号0123".equals(AppRun.text(recharge, R.id.recharge_card_no_textView)));
        AppRun.type(recharge, R.id.recharge_sum_edit_text, "500");
        // Both permissions are granted on the application before the next button is tapped, so any
        // check for them in the flow that follows finds them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_SMS);
        recharge.findViewById(R.id.recharge_next_button).performClick();
        RechargeConfirmActivity confirm = AppRun.open(RechargeConfirmActivity.class);
        // The confirm screen repeats the amount with two decimals.
        assertEquals("500.00", AppRun.text(confirm, R.id.recharge_confirm_sum_textView));
        confirm.findViewById(R.id.confirm_recharge_button).performClick();
        AppRun.open(RechargeSuccessActivity.class);

        // The first recharge screen is still open under the success screen, and its title bar
        // opens the records.
        recharge.findViewById(TitleBar.rightTextViewId).performClick();
        RechargeRecordActivity records = AppRun.open(RechargeRecordActivity.class);
        AppRun.waitFor("the paid record", () -> AppRun.texts(records).contains("500.00")
                && AppRun.texts(records).contains("充值成功"));
    }

    /** A real-named user with a bound card and a trade password. */
    static void cardUser(StandInBackend backend, String phone) {
        // Real-name check, then card binding, then the trade password, which is sent normalized as
        // in the other trade calls.
        backend.call(phone, "/account/checkRealNameAuth", "personName", "张三", "personCardNo", "110105199003071239");
        backend.call(phone, "/account/bindCardAuth", "cardNo", "6222021234567890123");
        backend.call(phone, "/user/setTradePassword", "tradePassword", AppUtils.normalizeText("123456"));
    }
}
