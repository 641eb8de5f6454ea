package cn.com.garravo.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import backend.standin.StandInBackend;

import cn.com.garravo.android.AppRun;
import cn.com.garravo.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A borrow from the product list opens its detail as the backend sends it: the description
 * page at the backend's URL, the invest records, the ruler's profit, the repayment schedule, the
 * borrowers, the child borrows with their borrower page and plan; and the older detail screen (as
 * messages, banners and the web bridge open it) with its invest records.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {

    @Test
    public void borrowDetailShowsWhatTheBackendSends() {
        StandInBackend backend = AppRun.freshInstall();
        String pages = backend.baseUrl() + "/page/";
        MainActivity main = AppRun.startToMain();
        RecyclerView list = (RecyclerView) AppRun.tab(main, R.id.main_tab_button_product).findViewById(R.id.rv_product_list);
        // More than one child is needed because the child at index 1 is clicked next.
        AppRun.waitFor("the borrow list", () -> list.getChildCount() > 1);
        list.getChildAt(1).performClick(); // 稳盈宝 3个月 第12期: 8.5%, interest monthly
        ProductDetailActivityNew detail = AppRun.open(ProductDetailActivityNew.class);
        // Waiting on both conditions at once keeps the URL check below from running before the web
        // view has loaded anything.
        AppRun.waitFor("the detail", () -> AppRun.texts(detail).contains("189****4521")
                && lastUrl(detail) != null);
        // Only the prefix up to the borrowNo is fixed; anything after it is not checked.
        assertTrue(lastUrl(detail).startsWith(pages + "borrower?borrowNo=WY20240012"));

        // The ruler dragged to another amount: the profit shown is three months' interest on it.
        View ruler = ((ViewGroup) detail.findViewById(R.id.slide_ruler)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // A drag from x 500 to x 300 at y 40 over one second of event time, sent as down, move and
        // up straight to the ruler's first child.
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 40, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 300, 40, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 300, 40, 0));
        // The amount has settled once it differs from 10000, the amount shown before the drag.
        AppRun.waitFor("the ruler to settle", () -> !"10000".equals(amountShown(detail)));
        // One month's profit at 8.5% a year, rounded half up to cents before tripling: for 5000 it
        // is 5000 × 0.085 / 12 = 35.4166… → 35.42, and three months give 106.26.
        BigDecimal month = new BigDecimal(amountShown(detail)).multiply(new BigDecimal("0.085"))
                .divide(new BigDecimal(12), 2, RoundingMode.HALF_UP);
        // Thousands separators are stripped so the shown text matches BigDecimal's plain toString.
        assertEquals(month.multiply(new BigDecimal(3)).toString(),
                ((TextView) detail.findViewById(R.id.tv_calc_expected_return)).getText().toString().replace(",", ""));

        // The detail stays open under each screen it starts, so its views are clicked again after
        // each AppRun.open.
        detail.findViewById(R.id.product_detail_repayment_layout).performClick();
        RepaymentScheduleActivity plan = AppRun.open(RepaymentScheduleActivity.class);
        AppRun.waitFor("the repayment schedule", () -> AppRun.texts(plan).contains("到期收益：10,625.00元"));
        detail.findViewById(R.id.product_detail_layout).performClick();
        ProductDetailListActivity borrowers = AppRun.open(ProductDetailListActivity.class);
        AppRun.waitFor("the borrowers", () -> AppRun.texts(borrowers).contains("3301**********2345"));

        detail.findViewById(R.id.product_loan_project).performClick();
        LoanProjectListActivity loans = AppRun.open(LoanProjectListActivity.class);
        RecyclerView children = (RecyclerView) loans.findViewById(R.id.rv_loan_project_list);
        AppRun.waitFor("the child borrows", () -> AppRun.texts(loans).contains("个人消费借款A"));
        children.getChildAt(0).performClick();
        ProductChildDetailActivity child = AppRun.open(ProductChildDetailActivity.class);
        AppRun.waitFor("the borrower page", () -> lastUrl(child) != null);
        assertTrue(lastUrl(child).startsWith(pages + "borrowIntro?borrowNo=WY20240012"));
        tap(child.findViewById(R.id.tabs), "回款计划");
        AppRun.waitFor("the child's plan", () -> AppRun.texts(child).contains("待收收益：4,250.00元"));

        // Started by its own Intent with the borrowNo extra rather than through a click in the
        // app.
        ProductDetailActivity older = AppRun.launch(ProductDetailActivity.class,
                new Intent(main, ProductDetailActivity.class).putExtra("borrowNo", "WY20240012"));
        AppRun.waitFor("the older detail", () -> AppRun.texts(older).contains("剩余金额 286,000.00元"));
        older.findViewById(R.id.product_detail_investrecord_layout).performClick();
        ProductInvestRecordActivity records = AppRun.open(ProductInvestRecordActivity.class);
        AppRun.waitFor("the invest records", () -> AppRun.texts(records).contains("137****1024"));
    }

    private static String amountShown(ProductDetailActivityNew detail) {
        return ((TextView) ((ViewGroup) detail.findViewById(R.id.slide_invest_money)).getChildAt(0)).getText().toString();
    }

    /** The URL last loaded into the screen's web view, or null. */
    private static String lastUrl(android.app.Activity activity) {
        // find is given null as the text; when a WebView is found, its shadow supplies the URL
        // last loaded into it.
        WebView web = AppRun.find(activity.getWindow().getDecorView(), WebView.class, null);
        return web == null ? null : shadowOf(web).getLastLoadedUrl();
    }

    /**
     * The tab is matched by its label under the given root and clicked.
     */
    private static void tap(View root, String text) {
        AppRun.find(root, TextView.class, text).performClick();
    }
}
