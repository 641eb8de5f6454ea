/*
 * Robolectric tests that drive the current-product screens through clicks and typed text, against
 * the in-memory backend that AppRun.freshInstall returns. Every test starts with openHuobao, which
 * installs afresh, logs the user in, funds the account and waits for the main screen's data.
 * transferIn and leaveSuccessPage then carry out the steps that transfers share. Screens load from
 * the backend asynchronously, so each step waits on visible text before it acts. assets() asks the
 * backend directly for the account figures, so it needs the backend field that openHuobao sets and
 * works only after that call.
 */
package cn.com.garravo.android.ui.dinghuobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import backend.standin.StandInBackend;

import cn.com.garravo.android.AppRun;
import cn.com.garravo.android.R;
import cn.com.garravo.android.ui.MainActivity;
import cn.com.garravo.android.ui.RechargeSuccessActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The current product (HuobaoMainActivity, started by its Intent as nothing in the app starts
 * it): its yield and chart, transfer in and out with the trade password, and their limits.
 */
@RunWith(RobolectricTestRunner.class)
public class HuobaoTest {

    /**
     * Used both to log in and as the caller of the direct backend query in assets(), so the
     * screens and the query see the same account.
     */
    private static final String PHONE = "13800000009";

    /**
     * Set anew by each openHuobao; assets() reads it, so it is null until that call.
     */
    private StandInBackend backend;

    @Test
    public void transferInAndOutMoveTheBalanceAndHoldings() {
        HuobaoMainActivity huobao = openHuobao();
        LineChartView chart = (LineChartView) huobao.findViewById(R.id.chart);
        // Checked right after openHuobao's wait, so the chart's points must already be drawn by
        // then.
        assertEquals(7, chart.getPointViews().size());
        assertTrue(chart.isShown());

        transferIn(huobao, "3000");
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.password_edit)).setText("135790");
        leaveSuccessPage("出借成功！");
        // The holdings refresh only after the success page is left, not at once, so the test waits
        // for them.
        AppRun.waitFor("the holdings", () -> AppRun.texts(huobao).contains("3000.00"));

        huobao.findViewById(R.id.check_out_button).performClick();
        HuobaoTransferOutActivity out = AppRun.open(HuobaoTransferOutActivity.class);
        TextView amount = (TextView) out.findViewById(R.id.edit_ammount_editText);
        // The hint appears only once the redeemable sum has loaded, and it shows one decimal
        // (3000.0) where the holdings show two.
        AppRun.waitFor("the redeemable sum", () -> "最多可转出3000.0元".equals(String.valueOf(amount.getHint())));
        amount.setText("1000");
        out.findViewById(R.id.buy_button).performClick();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.password_edit)).setText("135790");
        leaveSuccessPage("转出成功！");
        AppRun.waitFor("the holdings", () -> AppRun.texts(huobao).contains("2000.00"));
        // 20000 funded, 3000 in and 1000 back out leaves 20000 − 3000 + 1000 = 18000 available,
        // and 3000 − 1000 = 2000 held in the product.
        JsonObject assets = assets();
        assertEquals(18000.0, assets.get("availableBalance").getAsDouble(), 0.001);
        assertEquals(2000.0, assets.get("currentBalance").getAsDouble(), 0.001);
    }

    @Test
    public void amountsOverTheLimitsAndAWrongTradePasswordAreRefused() {
        HuobaoMainActivity huobao = openHuobao();
        // 150000 is over the 100000 remaining amount that transferIn waits to see, so a toast
        // refuses it.
        HuobaoTransferInActivity in = transferIn(huobao, "150000");
        assertEquals("超过最大剩余可投金额", AppRun.lastToast());
        // 25000 passes the 100000 limit but not the 20000 available balance.
        AppRun.type(in, R.id.buy_edit_textView, "25000");
        in.findViewById(R.id.buy_current_button).performClick();
        assertEquals("可用余额不足", AppRun.lastToast());
        AppRun.type(in, R.id.buy_edit_textView, "3000");
        in.findViewById(R.id.buy_current_button).performClick();
        TextView password = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.password_edit);
        password.setText("000000");
        // A refused password empties the field, and that emptied field is the only sign of the
        // refusal the test waits for.
        AppRun.waitFor("the refusal", () -> password.getText().length() == 0);
        // Nothing moved into the product after the refusal.
        assertEquals(0.0, assets().get("currentBalance").getAsDouble(), 0.001);

        huobao.findViewById(R.id.check_out_button).performClick();
        HuobaoTransferOutActivity out = AppRun.open(HuobaoTransferOutActivity.class);
        TextView amount = (TextView) out.findViewById(R.id.edit_ammount_editText);
        // No transfer in went through, so the redeemable sum is 0.0 and any amount, here 100, is
        // over it.
        AppRun.waitFor("the redeemable sum", () -> "最多可转出0.0元".equals(String.valueOf(amount.getHint())));
        amount.setText("100");
        out.findViewById(R.id.buy_button).performClick();
        assertEquals("可转出额度不足", AppRun.lastToast());
    }

    /** A logged-in user with 20,000 yuan and the trade password 135790 opens the product. */
    private HuobaoMainActivity openHuobao() {
        // A fresh backend for each test, so one test's transfers don't carry into the other.
        backend = AppRun.freshInstall();
        MainActivity main = AppRun.startToMain();
        AppRun.logIn(main, backend, PHONE, "abc12345");
        AppRun.investor(main, backend, PHONE, "135790", 20000);
        HuobaoMainActivity huobao = AppRun.launch(HuobaoMainActivity.class);
        // Waits for the text 4.20, which appears only once the product's data has loaded.
        AppRun.waitFor("the product", () -> AppRun.texts(huobao).contains("4.20"));
        return huobao;
    }

    /** Transfer in, the amount typed and confirmed once the limits have loaded. */
    private static HuobaoTransferInActivity transferIn(HuobaoMainActivity huobao, String amount) {
        huobao.findViewById(R.id.check_in_button).performClick();
        HuobaoTransferInActivity in = AppRun.open(HuobaoTransferInActivity.class);
        // Both the 100000 limit and the 20000 balance must be on screen before typing, so the
        // screen's checks against them have their figures.
        AppRun.waitFor("the limits", () -> AppRun.texts(in).contains("￥ 100000.00")
                && AppRun.texts(in).contains("20000.00"));
        AppRun.type(in, R.id.buy_edit_textView, amount);
        in.findViewById(R.id.buy_current_button).performClick();
        return in;
    }

    /** The success page shows the message; leaving it tells the screens the assets changed. */
    private static void leaveSuccessPage(String message) {
        RechargeSuccessActivity done = AppRun.open(RechargeSuccessActivity.class);
        assertTrue(AppRun.texts(done).contains(message));
        done.findViewById(R.id.watch_my_account_textView).performClick();
    }

    private JsonObject assets() {
        // The backend answers with a JSON envelope, and the account figures sit in its data
        // object.
        return JsonParser.parseString(backend.call(PHONE, "/account/getUserAssetInfo")).getAsJsonObject()
                .getAsJsonObject("data");
    }
}
