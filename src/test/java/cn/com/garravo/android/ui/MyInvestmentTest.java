package cn.com.garravo.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import backend.standin.StandInBackend;

import cn.com.garravo.android.AppRun;
import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.pager.TabPagerAdapter;
import cn.com.garravo.android.utils.AppUtils;
import cn.com.garravo.android.view.CustomPullableListViewLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * My investments from the Mine tab list the holdings by status; a repaying order opens its
 * detail and the child loans it was matched to.
 */
@RunWith(RobolectricTestRunner.class)
public class MyInvestmentTest {

    private static final String PHONE = "13800000019";

    @Test
    public void holdingsByStatusOpenTheOrderAndItsChildLoans() {
        StandInBackend backend = AppRun.freshInstall();
        MainActivity main = AppRun.startToMain();
        AppRun.logIn(main, backend, PHONE, "abc12345");
        FundRecordTest.investor(backend, PHONE);
        // The same normalized trade password is sent with both subscriptions.
        String tradePassword = AppUtils.normalizeText("123456");
        backend.call(PHONE, "/trade/subscribeBorrow", "borrowNo", "AX20240007", "amount", "1000",
                "tradePassword", tradePassword);
        backend.call(PHONE, "/trade/sendDepositorySms", "smsType", "7");
        backend.call(PHONE, "/trade/subscribeBorrow", "borrowNo", "WY20240012", "amount", "5000",
                "tradePassword", tradePassword, "mobileCode", backend.lastSmsCode(PHONE));
        // After this status change the 5,000 order is expected not on the first tab but on the tab
        // at index 1.
        backend.borrowStatus("WY20240012", 5);

        FundRecordTest.tapMenu(main, "我的出借");
        MyInvestmentActivity investments = AppRun.open(MyInvestmentActivity.class);
        AppRun.waitFor("the holding in progress", () -> AppRun.texts(investments).contains("1,000.00元"));
        assertTrue(AppRun.texts(investments).toString(), !AppRun.texts(investments).contains("5,000.00元"));
        ViewPager pager = (ViewPager) investments.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        // The repaying list is reached through the adapter's fragment at index 1 and its pull
        // layout, not by a view lookup on the activity.
        ListView repaying = ((CustomPullableListViewLayout) ((TabPagerAdapter) pager.getAdapter()).getFragment(1)
                .getView().findViewById(R.id.pullable_list_view_layout)).getPullableListView();
        // The adapter's count includes header and footer views, so a count above their sum means
        // at least one holding row has loaded.
        AppRun.waitFor("the repaying holding", () -> repaying.getAdapter().getCount() > repaying.getHeaderViewsCount()
                + repaying.getFooterViewsCount());
        // The first holding sits right after the headers; performItemClick gets a null view and
        // the adapter's own id for that position.
        int row = repaying.getHeaderViewsCount();
        repaying.performItemClick(null, row, repaying.getAdapter().getItemId(row));

        MyInvestmentDetailActivity detail = AppRun.open(MyInvestmentDetailActivity.class);
        AppRun.waitFor("the order detail", () -> "5,000.00元".equals(AppRun.text(detail, R.id.tv_invest_amount_value)));
        AppRun.waitFor("the repayment plan", () -> AppRun.texts(detail).contains("待收本金：5,000.00元"));
        detail.findViewById(R.id.ll_lend_detail_layout).performClick();
        LoanDetailListActivity loans = AppRun.open(LoanDetailListActivity.class);
        AppRun.waitFor("the child loans", () -> AppRun.texts(loans).contains("个人消费借款A")
                && AppRun.texts(loans).contains("个人经营借款C"));

        // After a pull-up that brings no more loans, a shown row still opens its loan.
        loans.loadData(false, false);
        // Taken right after loadData, the latest dialog is the loading one, and its hiding marks
        // the end of the empty next page.
        Dialog loading = ShadowDialog.getLatestDialog();
        AppRun.waitFor("the empty next page", () -> !loading.isShowing());
        // Position 1 and id 1 are passed as they stand; the started activity is read from the
        // shadow rather than opened.
        AppRun.find(loans.getWindow().getDecorView(), ListView.class, null).performItemClick(null, 1, 1);
        Intent child = shadowOf(loans).getNextStartedActivity();
        assertEquals(ProductChildDetailActivity.class.getName(), child.getComponent().getClassName());
    }
}
