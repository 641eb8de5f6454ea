/*
 * Sets up an investor through direct backend calls, with no screens, and makes one recharge, one
 * withdrawal and one subscription. It then opens the fund records from the Mine menu and checks
 * that each entry's type and signed amount shows, and that the withdraw filter drops the others.
 * investor and tapMenu are package-visible helpers.
 */
package cn.com.garravo.android.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import backend.standin.StandInBackend;

import cn.com.garravo.android.AppRun;
import cn.com.garravo.android.R;
import cn.com.garravo.android.event.MineMenuItem;
import cn.com.garravo.android.utils.AppUtils;
import cn.com.garravo.android.view.widget.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The fund records from the Mine tab list the user's recharge, withdraw and invest entries
 * from the backend; the filter narrows them to one type.
 */
@RunWith(RobolectricTestRunner.class)
public class FundRecordTest {

    private static final String PHONE = "13800000018";

    @Test
    public void recordsListEveryEntryAndTheFilterNarrowsThem() {
        StandInBackend backend = AppRun.freshInstall();
        MainActivity main = AppRun.startToMain();
        AppRun.logIn(main, backend, PHONE, "abc12345");
        investor(backend, PHONE);
        // A fresh code is requested before the withdrawal, and lastSmsCode reads it right after,
        // so the call carries the newest code.
        backend.call(PHONE, "/trade/sendDepositorySms", "smsType", "5");
        backend.call(PHONE, "/trade/withdraw", "amount", "2000", "mobileCode", backend.lastSmsCode(PHONE));
        // The trade password goes through normalizeText just as when it was set in investor, so
        // the two values match.
        backend.call(PHONE, "/trade/subscribeBorrow", "borrowNo", "AX20240007", "amount", "1000",
                "tradePassword", AppUtils.normalizeText("123456"));

        tapMenu(main, "资金记录");
        FundRecordWithHeaderActivity records = AppRun.open(FundRecordWithHeaderActivity.class);
        AppRun.waitFor("the records", () -> AppRun.texts(records).contains("出借购买"));
        List<String> all = AppRun.texts(records);
        // The amounts follow the calls: 10000 recharged, 2000 withdrawn and 1000 subscribed show
        // as +10000.00, -2000.00 and -1000.00. The list of texts is the failure message.
        assertTrue(all.toString(), all.contains("充值") && all.contains("+10000.00")
                && all.contains("提现") && all.contains("-2000.00") && all.contains("-1000.00"));

        // The title-bar right button opens the filter; the withdraw type is chosen and then
        // applied.
        records.findViewById(TitleBar.rightButtonId).performClick();
        records.findViewById(R.id.filter_type_withdraw).performClick();
        records.findViewById(R.id.filter_button).performClick();
        // The investment label disappearing shows the filtered list has replaced the full one.
        AppRun.waitFor("the withdrawals only", () -> !AppRun.texts(records).contains("出借购买"));
        List<String> withdrawals = AppRun.texts(records);
        assertTrue(withdrawals.toString(), withdrawals.contains("-2000.00"));
        assertFalse(withdrawals.toString(), withdrawals.contains("+10000.00"));

        // Nothing in the app starts the plain record list: started by its own Intent.
        FundRecordActivity plain = AppRun.launch(FundRecordActivity.class);
        AppRun.waitFor("the plain list", () -> AppRun.texts(plain).contains("出借购买"));
    }

    /**
     * A user with a depository account, a trade password and 10,000 recharged through the
     * depository.
     */
    static void investor(StandInBackend backend, String phone) {
        // Each depository call below needs its own newly requested code, read back with
        // lastSmsCode just before use.
        AppRun.openAccount(backend, phone);
        backend.call(phone, "/user/setTradePassword", "tradePassword", AppUtils.normalizeText("123456"));
        backend.call(phone, "/trade/sendDepositorySms", "smsType", "4");
        backend.call(phone, "/trade/depositoryRecharge", "amount", "10000", "mobileCode", backend.lastSmsCode(phone));
    }

    /** Taps the Mine tab's menu item with this title. */
    static void tapMenu(MainActivity main, String title) {
        main.findViewById(R.id.main_tab_button_more).performClick();
        GridView menu = (GridView) main.findViewById(R.id.gv_mine);
        // The menu's adapter fills after the tab is shown, so its count is awaited before
        // searching.
        AppRun.waitFor("the Mine menu", () -> menu.getAdapter().getCount() > 0);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (title.equals(((MineMenuItem) menu.getAdapter().getItem(i)).title)) {
                // Clicks by position with no row view; the id passed equals the position.
                menu.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }
}
