/*
 * Logs a user in, then real-names that user and sets a trade password straight through backend
 * calls. It refreshes the Mine tab and follows the bind-card prompt that Recharge raises to bind a
 * card. The test ends by checking that the card's last digits show on the recharge and withdraw
 * screens.
 */
package cn.com.garravo.android.ui;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import backend.standin.StandInBackend;

import cn.com.garravo.android.AppRun;
import cn.com.garravo.android.R;
import cn.com.garravo.android.utils.AppUtils;
import cn.com.garravo.android.utils.session.SessionPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A real-named user without a card taps Recharge on the Mine tab, is asked to bind one, binds
 * it, and the card then shows on the recharge and withdraw screens.
 */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    /**
     * One number serves for the app login and as the user that the direct backend calls act for.
     */
    private static final String PHONE = "13800000014";

    @Test
    public void boundCardShowsOnRechargeAndWithdraw() {
        StandInBackend backend = AppRun.freshInstall();
        backend.setting("forceOpenAccount", "false");
        MainActivity main = AppRun.startToMain();
        AppRun.logIn(main, backend, PHONE, "abc12345");
        // Real-naming and the trade password are set on the backend directly, not through screens;
        // the password goes through AppUtils.normalizeText first.
        backend.call(PHONE, "/account/checkRealNameAuth", "personName", "张三", "personCardNo", "110105199003071239");
        backend.call(PHONE, "/user/setTradePassword", "tradePassword", AppUtils.normalizeText("123456"));
        // The session's trade-password flag is the condition handed to refreshMine, so the test
        // goes on only once it is true.
        AppRun.refreshMine(main, () -> SessionPrefs.getInstance().getSession().isTradePasswordSet());

        main.findViewById(R.id.mine_recharge_button).performClick();
        AppRun.waitFor("the bind-card prompt", () -> AppRun.dialogWith(R.id.right_button) != null);
        Dialog prompt = AppRun.dialogWith(R.id.right_button);
        assertEquals(main.getString(R.string.tips_user_not_bind_card),
                AppRun.text(prompt.getWindow().getDecorView(), R.id.message_textview));
        prompt.findViewById(R.id.right_button).performClick();
        BindBankCardActivity bind = AppRun.open(BindBankCardActivity.class);
        AppRun.type(bind, R.id.bank_card_number_edit, "6222021234567890123");
        bind.findViewById(R.id.confirm_button).performClick();
        AppRun.waitFor("the card to bind", bind::isFinishing);

        main.findViewById(R.id.mine_recharge_button).performClick();
        RechargeActivity recharge = AppRun.open(RechargeActivity.class);
        // The card 6222021234567890123 is expected as 尾号0123, from its last four digits, on both
        // screens.
        AppRun.waitFor("the card on recharge", () -> "尾号0123".equals(AppRun.text(recharge, R.id.recharge_card_no_textView)));
        main.findViewById(R.id.mine_withdraw_button).performClick();
        WithdrawActivity withdraw = AppRun.open(WithdrawActivity.class);
        AppRun.waitFor("the card on withdraw", () -> "尾号0123".equals(AppRun.text(withdraw, R.id.withdraw_bank_card_no_textView)));
    }
}
