/*
 * Checks the gold-coin screens against the backend. One helper logs in, earns coins through direct
 * backend calls and opens the balance screen; another opens the exchange screen and taps + on the
 * chosen product rows. The balance starts at 550: the 50 of the real-name reward plus a 500-coin
 * redeem code. So exchanging row 0 leaves 50, and a refused exchange leaves the backend's 550
 * untouched.
 */
package cn.com.garravo.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import backend.standin.StandInBackend;

import cn.com.garravo.android.AppRun;
import cn.com.garravo.android.R;
import cn.com.garravo.android.view.CustomPullableListViewLayout;
import cn.com.garravo.android.view.widget.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The gold coins of the Mine tab: balance, records, tasks, and a product exchanged at the
 * stand-in. The coins come from the real-name reward (50) and a coin redeem code (500).
 */
@RunWith(RobolectricTestRunner.class)
public class GoldCoinTest {

    private static final String PHONE = "13800000211";

    private Activity openGoldCoins(StandInBackend backend) {
        MainActivity main = AppRun.startToMain();
        AppRun.logIn(main, backend, PHONE, "abc12345");
        // Coins are earned with backend calls rather than the UI, before the balance screen opens,
        // so its first load already shows 550.
        backend.call(PHONE, "/account/checkRealNameAuth", "personName", "张三", "personCardNo", "110105199003071239");
        backend.call(PHONE, "/redeem/activate", "code", "DYCCOIN500");
        main.findViewById(R.id.mine_my_gold).performClick();
        final Activity gold = AppRun.next(main);
        AppRun.waitFor("the balance", () -> coins(gold).equals("550"));
        return gold;
    }

    private static String coins(Activity gold) {
        return ((TextView) gold.findViewById(R.id.my_goldcoin_num)).getText().toString();
    }

    /** The exchange screen with its products listed; taps + on the product row given (0 is 5元). */
    private static Activity products(Activity gold, int... rows) {
        gold.findViewById(R.id.my_goldcoin_exchange_layout).performClick();
        final Activity products = AppRun.next(gold);
        final ListView list = ((CustomPullableListViewLayout) products.findViewById(R.id.pullable_list_view_layout))
                .getPullableListView();
        AppRun.waitFor("the products", () -> AppRun.texts(products).contains("20元"));
        for (int row : rows) {
            // Child views include the list's header views, so a product row index is offset by
            // their count: with one header, row 0 is child 1.
            list.getChildAt(row + list.getHeaderViewsCount()).findViewById(R.id.goldcoin_exchange_btnadd).performClick();
        }
        return products;
    }

    @Test
    public void exchangingAProductSpendsCoins() {
        StandInBackend backend = AppRun.freshInstall();
        final Activity gold = openGoldCoins(backend);

        gold.findViewById(R.id.my_goldcoin_detail_layout).performClick();
        final Activity records = AppRun.next(gold);
        AppRun.waitFor("the increase records", () -> AppRun.texts(records).contains("+500"));
        gold.findViewById(R.id.my_goldcoin_earn_layout).performClick();
        Activity earn = AppRun.next(gold);
        earn.findViewById(R.id.my_credit_earn_todo_layout).performClick();
        final Activity tasks = AppRun.next(earn);
        // The real-name task is expected to be done (no longer clickable), while the bank-card
        // task stays open.
        AppRun.waitFor("the real-name task done", () -> !tasks.findViewById(R.id.realname_layout).isClickable());
        assertTrue(tasks.findViewById(R.id.bankcard_layout).isClickable());

        final Activity products = products(gold, 0);
        products.findViewById(R.id.my_goldcoin_exchange_btn).performClick();
        AppRun.waitFor("the exchange", products::isFinishing);
        assertEquals("积分兑换成功", AppRun.lastToast());
        // 550 less the 500 spent on the 5元 product leaves 50.
        AppRun.waitFor("the lower balance", () -> coins(gold).equals("50"));

        ((ViewPager) records.findViewById(R.id.view_pager)).setCurrentItem(1);
        // The records screen opened earlier is reused; its second page holds the spending records,
        // which are expected to show -500.
        AppRun.waitFor("the reduce records", () -> AppRun.texts(records).contains("-500"));
        // Reopened with no row chosen, only to reach the exchange records through the title bar's
        // right text.
        Activity again = products(gold);
        again.findViewById(TitleBar.rightTextViewId).performClick();
        final Activity exchanges = AppRun.next(again);
        AppRun.waitFor("the exchange records", () -> AppRun.texts(exchanges).contains("5元"));
    }

    @Test
    public void tooFewCoinsOrNoChoiceIsRefused() {
        StandInBackend backend = AppRun.freshInstall();
        final Activity gold = openGoldCoins(backend);
        Activity products = products(gold);
        // With no row chosen the refusal is a toast shown at once, so no wait is needed.
        products.findViewById(R.id.my_goldcoin_exchange_btn).performClick();
        assertEquals("请选择需要兑换的红包数量", AppRun.lastToast());

        // Row 1 is expected to cost more than the 550 held; the backend balance afterwards shows
        // nothing was spent.
        products = products(gold, 1);
        products.findViewById(R.id.my_goldcoin_exchange_btn).performClick();
        AppRun.waitFor("the refusal", () -> "可用积分不足！".equals(AppRun.lastToast()));
        assertTrue(backend.call(PHONE, "/account/getGoldCoinInfo").contains("\"availableCredits\":550"));
    }
}
