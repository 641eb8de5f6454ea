/*
 * Covers three withdraw paths, each on a fresh install with the same phone. The first two open a
 * depository account with AppRun.openAccount and use WithdrawActivityNew, where the SMS code is
 * read back from the backend and typed into a dialog. The third turns off forced account opening
 * and makes the user a card user through RechargeTest.cardUser. It then goes through city and
 * branch selection and the confirm screen. In every test the balance is set on the backend first
 * and the Mine tab is refreshed until it shows the change, so each screen opened afterwards sees
 * that amount.
 */
package cn.com.garravo.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.standin.StandInBackend;

import cn.com.garravo.android.AppRun;
import cn.com.garravo.android.R;
import cn.com.garravo.android.utils.session.SessionPrefs;
import cn.com.garravo.android.view.widget.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * Withdraw from the Mine tab. With a depository account the tab starts WithdrawActivityNew
 * (amount within the balance, SMS code); without one, WithdrawActivity asks for a branch above the
 * card's limit and WithdrawConfirmActivity takes the trade password.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    private static final String PHONE = "13800000016";

    @Test
    public void withdrawWithSmsCodeLowersTheBalance() {
        StandInBackend backend = AppRun.freshInstall();
        MainActivity main = AppRun.startToMain();
        AppRun.logIn(main, backend, PHONE, "abc12345");
        AppRun.openAccount(backend, PHONE);
        backend.setBalance(PHONE, 5000);
        // Mine shows the balance with a thousands separator and two decimals, so 5000 appears as
        // "5,000.00".
        AppRun.refreshMine(main, () -> "5,000.00".equals(AppRun.text(main, R.id.tv_mine_available_balance)));

        main.findViewById(R.id.mine_withdraw_button).performClick();
        WithdrawActivityNew withdraw = AppRun.open(WithdrawActivityNew.class);
        // startsWith allows the label to carry more text after the amount.
        AppRun.waitFor("the withdrawable amount", () -> AppRun.text(withdraw, R.id.tv_left_draw).startsWith("5,000.00"));
        AppRun.type(withdraw, R.id.et_draw_sum, "1200");
        withdraw.findViewById(R.id.btn_with_draw).performClick();
        // Both conditions are needed: the code must be recorded by the backend, and the dialog
        // with its input must exist before the code can be typed.
        AppRun.waitFor("the SMS code", () -> backend.lastSmsCode(PHONE) != null
                && AppRun.dialogWith(R.id.et_msg_code_input) != null);
        Dialog sms = AppRun.dialogWith(R.id.et_msg_code_input);
        ((TextView) sms.findViewById(R.id.et_msg_code_input)).setText(backend.lastSmsCode(PHONE));
        sms.findViewById(R.id.right_button).performClick();
        // The dialog texts must be exactly this one message, with nothing else showing.
        AppRun.waitFor("the success note", () -> AppRun.dialogTexts().equals(Arrays.asList("提现申请已提交")));
        AppRun.waitFor("the withdrawal to finish", withdraw::isFinishing);
        // 5000 minus 1200 leaves 3800, shown on Mine as "3,800.00".
        AppRun.waitFor("the lower balance on the Mine tab",
                () -> "3,800.00".equals(AppRun.text(main, R.id.tv_mine_available_balance)));

        // The withdraw screen's title-bar right text opens the records, which list the amount
        // without a separator, as "1200.00".
        withdraw.findViewById(TitleBar.rightTextViewId).performClick();
        WithdrawRecordActivity records = AppRun.open(WithdrawRecordActivity.class);
        AppRun.waitFor("the withdraw record", () -> AppRun.texts(records).contains("1200.00"));
    }

    /**
     * An amount over the withdrawable balance is refused before any SMS code is sent; a wrong code
     * comes back from the backend (3031) with the code dialog's notice, and the balance stays.
     */
    @Test
    public void amountOverTheBalanceOrAWrongCodeIsRefused() {
        StandInBackend backend = AppRun.freshInstall();
        MainActivity main = AppRun.startToMain();
        AppRun.logIn(main, backend, PHONE, "abc12345");
        AppRun.openAccount(backend, PHONE);
        backend.setBalance(PHONE, 5000);
        AppRun.refreshMine(main, () -> "5,000.00".equals(AppRun.text(main, R.id.tv_mine_available_balance)));
        // openAccount has already sent a code; keeping it lets the test tell whether the withdraw
        // step sent a new one.
        String openingCode = backend.lastSmsCode(PHONE);

        main.findViewById(R.id.mine_withdraw_button).performClick();
        WithdrawActivityNew withdraw = AppRun.open(WithdrawActivityNew.class);
        AppRun.waitFor("the withdrawable amount", () -> AppRun.text(withdraw, R.id.tv_left_draw).startsWith("5,000.00"));
        AppRun.type(withdraw, R.id.et_draw_sum, "6000");
        withdraw.findViewById(R.id.btn_with_draw).performClick();
        AppRun.waitFor("the amount refused", () -> AppRun.lastToast() != null && AppRun.lastToast().startsWith("提现金额不能大于"));
        // 6000 is over the 5000 balance, and the unchanged last code shows no SMS was sent for it.
        assertEquals(openingCode, backend.lastSmsCode(PHONE));

        AppRun.type(withdraw, R.id.et_draw_sum, "1200");
        withdraw.findViewById(R.id.btn_with_draw).performClick();
        // Waiting for a code that differs from the opening one shows this withdraw step sent its
        // own SMS.
        AppRun.waitFor("the SMS code", () -> !openingCode.equals(backend.lastSmsCode(PHONE))
                && AppRun.dialogWith(R.id.et_msg_code_input) != null);
        Dialog sms = AppRun.dialogWith(R.id.et_msg_code_input);
        // Uses "000000" unless that is the real code, in which case "111111", so the typed code
        // never matches.
        String wrong = backend.lastSmsCode(PHONE).equals("000000") ? "111111" : "000000";
        ((TextView) sms.findViewById(R.id.et_msg_code_input)).setText(wrong);
        sms.findViewById(R.id.right_button).performClick();
        // The dialog stays open and shows its notice instead of closing, which marks the backend's
        // refusal.
        AppRun.waitFor("the code dialog back with its notice", () -> sms.isShowing()
                && sms.findViewById(R.id.tv_msg_notice).getVisibility() == View.VISIBLE);
        // The backend still allows the full 5000, so the refused code withdrew nothing.
        assertTrue(backend.call(PHONE, "/trade/queryCanWithdrawMoney").contains("\"withdrawAmount\":5000.0"));
    }

    @Test
    public void cardWithdrawAboveTheLimitAsksForABranchAndTheTradePassword() {
        StandInBackend backend = AppRun.freshInstall();
        // Lets a user without a depository account reach WithdrawActivity instead of being sent to
        // open one.
        backend.setting("forceOpenAccount", "false");
        MainActivity main = AppRun.startToMain();
        AppRun.logIn(main, backend, PHONE, "abc12345");
        RechargeTest.cardUser(backend, PHONE);
        backend.setBalance(PHONE, 80000);
        // Waits until the session reports a trade password, since the confirm step asks for one.
        AppRun.refreshMine(main, () -> SessionPrefs.getInstance().getSession().isTradePasswordSet());

        main.findViewById(R.id.mine_withdraw_button).performClick();
        WithdrawActivity withdraw = AppRun.open(WithdrawActivity.class);
        // This screen shows the balance without a separator ("80000.00") and the card by its last
        // four digits.
        AppRun.waitFor("the balance and the card", () -> "80000.00".equals(AppRun.text(withdraw, R.id.withdraw_available_balance_textView))
                && "尾号0123".equals(AppRun.text(withdraw, R.id.withdraw_bank_card_no_textView)));
        // 60000 fits within the 80000 balance, but pressing next with no branch chosen is refused
        // with the province toast.
        AppRun.type(withdraw, R.id.withdraw_sum, "60000");
        withdraw.findViewById(R.id.withdraw_next_button).performClick();
        assertEquals("请选择支行省份!", AppRun.lastToast());
        withdraw.findViewById(R.id.withdraw_pop_address).performClick();
        AppRun.waitFor("the cities", () -> AppRun.dialogWith(R.id.city_listView) != null
                && ((ListView) AppRun.dialogWith(R.id.city_listView).findViewById(R.id.city_listView)).getCount() > 0);
        ListView cities = (ListView) AppRun.dialogWith(R.id.city_listView).findViewById(R.id.city_listView);
        // Picking the first city fills the address text; a branch can be listed only after this.
        cities.performItemClick(null, 0, 0);
        assertEquals("北京  北京市", AppRun.text(withdraw, R.id.address_textView));
        withdraw.findViewById(R.id.withdraw_pop_bank).performClick();
        AppRun.waitFor("the branches", () -> AppRun.dialogWith(R.id.branch_listView) != null
                && ((ListView) AppRun.dialogWith(R.id.branch_listView).findViewById(R.id.branch_listView)).getCount() > 0);
        ((ListView) AppRun.dialogWith(R.id.branch_listView).findViewById(R.id.branch_listView)).performItemClick(null, 0, 0);
        // The first listed branch is chosen, and it must then appear on the confirm screen too.
        assertEquals("中国工商银行北京王府井支行", AppRun.text(withdraw, R.id.withdraw_bank_branch_name_textView));
        withdraw.findViewById(R.id.withdraw_next_button).performClick();

        WithdrawConfirmActivity confirm = AppRun.open(WithdrawConfirmActivity.class);
        assertEquals("中国工商银行北京王府井支行", AppRun.text(confirm, R.id.withdraw_confirm_branch_textView));
        confirm.findViewById(R.id.confirm_withdraw_button).performClick();
        ((TextView) AppRun.dialogWith(R.id.password_edit).findViewById(R.id.password_edit)).setText("123456");
        AppRun.open(RechargeSuccessActivity.class);
        // The record must list the 60000 withdrawal with a success status; the list's texts are
        // given as the failure message.
        withdraw.findViewById(TitleBar.rightTextViewId).performClick();
        WithdrawRecordActivity records = AppRun.open(WithdrawRecordActivity.class);
        AppRun.waitFor("the withdraw record", () -> AppRun.texts(records).contains("60000.00"));
        assertTrue(AppRun.texts(records).toString(), AppRun.texts(records).contains("提现成功"));
    }
}
