/*
 * Drives an invest from the product tab through the amount screen, the confirm screen and the
 * trade-password dialog, then checks the backend's asset figures. For the first depository invest
 * it also goes through an SMS-code dialog. Each test starts from openInvest, which logs in and
 * sets up an investor with trade password 135790 and 20,000 yuan. Activities are picked up with
 * AppRun.open or launch as each tap starts one. opened() reads a private field by reflection to
 * wait until the confirm screen's account load is done before its button is tapped.
 */
package cn.com.garravo.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.standin.StandInBackend;

import cn.com.garravo.android.AppRun;
import cn.com.garravo.android.R;
import cn.com.garravo.android.view.CustomPullableListViewLayout;
import cn.com.garravo.android.view.dialog.RechargeConfirmDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Investing in a borrow from its detail: the amount, a red packet, the trade password (and the
 * first depository invest's SMS code, also when the account could not be loaded, and its resend
 * after the countdown), the success page, the backend's balance and investments.
 */
@RunWith(RobolectricTestRunner.class)
public class InvestTest {

    private static final String PHONE = "13800000008";

    @Test
    public void investWithARedPacketAndTheTradePassword() {
        StandInBackend backend = AppRun.freshInstall();
        ProductInvestActivity invest = openInvest(backend);
        AppRun.type(invest, R.id.product_invest_money, "5000");
        invest.findViewById(R.id.product_invest_redpacket_layout).performClick();
        ProductRedPacketActivity packets = AppRun.open(ProductRedPacketActivity.class);
        AppRun.waitFor("the red packets", () -> AppRun.texts(packets).contains("注册红包10元"));
        ListView rows = ((CustomPullableListViewLayout) packets.findViewById(R.id.pullable_list_view_layout)).getPullableListView();
        // Picks the first red packet, the 10元 registration one; the packet chosen comes back as
        // that screen's result.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        // The result is handed to the invest screen by hand, since the test starts and feeds the
        // activities itself.
        shadowOf(invest).receiveResult(packets.getIntent(), shadowOf(packets).getResultCode(), shadowOf(packets).getResultIntent());
        assertTrue(AppRun.texts(invest).contains("10元抵用券"));
        invest.findViewById(R.id.check_box_investment_agreement).performClick();
        invest.findViewById(R.id.product_invest_nextbtn).performClick();
        ProductInvestConfirmActivity confirm = opened(AppRun.open(ProductInvestConfirmActivity.class));
        // 5,000 less the 10元 packet leaves 4,990.00 to pay.
        assertTrue(AppRun.texts(confirm).contains("4,990.00元"));
        confirm.findViewById(R.id.product_confirm_button).performClick();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.password_edit)).setText("135790");
        // The first invest from the depository account also opens auto-bid, with an SMS code.
        AppRun.waitFor("the SMS code", () -> ShadowDialog.getLatestDialog() instanceof RechargeConfirmDialog);
        // The SMS dialog is filled with the backend's last code for this phone, as a user would
        // read it from the message.
        Dialog sms = ShadowDialog.getLatestDialog();
        ((TextView) sms.findViewById(R.id.et_msg_code_input)).setText(backend.lastSmsCode(PHONE));
        sms.findViewById(R.id.right_button).performClick();
        RechargeSuccessActivity done = AppRun.open(RechargeSuccessActivity.class);
        assertTrue(AppRun.texts(done).contains("出借成功！"));
        JsonObject assets = assets(backend);
        // 20,000 less the 4,990 paid leaves 15,010, while the invested total counts the full
        // 5,000.
        assertEquals(15010.0, assets.get("availableBalance").getAsDouble(), 0.001);
        assertEquals(5000.0, assets.get("accumulatedInvestBalance").getAsDouble(), 0.001);
    }

    @Test
    public void amountsOutOfRangeAndAWrongTradePasswordAreRefused() {
        StandInBackend backend = AppRun.freshInstall();
        ProductInvestActivity invest = openInvest(backend);
        invest.findViewById(R.id.check_box_investment_agreement).performClick();
        AppRun.type(invest, R.id.product_invest_money, "50");
        invest.findViewById(R.id.product_invest_nextbtn).performClick();
        // 50 is under the product's 100.00 minimum.
        AppRun.waitFor("the minimum", () -> "该项目最低出借金额为100.00元".equals(AppRun.lastToast()));
        AppRun.type(invest, R.id.product_invest_money, "25000");
        invest.findViewById(R.id.product_invest_nextbtn).performClick();
        // 25,000 exceeds the 20,000 balance, so a recharge prompt comes instead of the confirm
        // screen; its left button is tapped to carry on with a smaller amount.
        AppRun.waitFor("the balance prompt", () -> AppRun.dialogTexts().contains("可用余额不足，确认是否充值？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.left_button).performClick();

        AppRun.type(invest, R.id.product_invest_money, "1000");
        invest.findViewById(R.id.product_invest_nextbtn).performClick();
        ProductInvestConfirmActivity confirm = opened(AppRun.open(ProductInvestConfirmActivity.class));
        confirm.findViewById(R.id.product_confirm_button).performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        ((TextView) password.findViewById(R.id.password_edit)).setText("000000");
        TextView tip = (TextView) password.findViewById(R.id.pay_dialog_tip_textView);
        // The refusal shows as a visible tip in the password dialog, and the unchanged 20,000
        // balance shows nothing was paid.
        AppRun.waitFor("the refusal", () -> "支付密码错误".equals(tip.getText().toString()) && tip.isShown());
        assertEquals(20000.0, assets(backend).get("availableBalance").getAsDouble(), 0.001);
    }

    @Test
    public void aConfirmPageOpenedOfflineStillAsksForTheSmsCodeWhichResendsOnlyAfterTheCountdown() {
        StandInBackend backend = AppRun.freshInstall();
        ProductInvestActivity invest = openInvest(backend);
        invest.findViewById(R.id.check_box_investment_agreement).performClick();
        AppRun.type(invest, R.id.product_invest_money, "1000");
        invest.findViewById(R.id.product_invest_nextbtn).performClick();
        // the confirm page starts, and is created while the network is down
        Intent[] started = new Intent[1];
        // The started intent is captured instead of being launched, so the screen can be created
        // while the network is down.
        AppRun.waitFor("the confirm page", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null && started[0].getComponent().getClassName().equals(ProductInvestConfirmActivity.class.getName()));
        ConnectivityManager network = (ConnectivityManager) invest.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        // The network is cut only while the confirm screen is created, so its opening account load
        // fails; it is back before the confirm tap.
        shadowOf(network).setActiveNetworkInfo(null);
        // Launched from the captured intent, so it gets the extras the invest screen put in.
        ProductInvestConfirmActivity confirm = AppRun.launch(ProductInvestConfirmActivity.class, started[0]);
        shadowOf(network).setActiveNetworkInfo(connected);
        confirm.findViewById(R.id.product_confirm_button).performClick();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.password_edit)).setText("135790");
        // The SMS dialog is still expected, even though the account load at creation failed.
        AppRun.waitFor("the SMS code", () -> ShadowDialog.getLatestDialog() instanceof RechargeConfirmDialog);
        TextView resend = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_send_msg_code);
        AppRun.waitFor("the countdown", () -> resend.getText().toString().endsWith("s后重发"));
        assertFalse(resend.isClickable());
        // Idling the main looper for 61 virtual seconds runs the countdown out, after which the
        // resend text is clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(resend.isClickable());
    }

    /**
     * The start, logged in with the trade password 135790 and 20,000 yuan; the product tab's second
     * borrow (稳盈宝, a depository product), its detail (with the VIP rate of a 20,000 yuan account
     * loaded), then Invest.
     */
    private static ProductInvestActivity openInvest(StandInBackend backend) {
        MainActivity main = AppRun.startToMain();
        AppRun.logIn(main, backend, PHONE, "abc12345");
        AppRun.investor(main, backend, PHONE, "135790", 20000);
        // In the product tab's list, child 1 is the second borrow, so the wait needs more than one
        // child.
        RecyclerView list = (RecyclerView) AppRun.tab(main, R.id.main_tab_button_product).findViewById(R.id.rv_product_list);
        AppRun.waitFor("the borrow list", () -> list.getChildCount() > 1);
        list.getChildAt(1).performClick();
        ProductDetailActivityNew detail = AppRun.open(ProductDetailActivityNew.class);
        View investButton = detail.findViewById(R.id.product_detail_invest);
        // The VIP text marks that the rate for the 20,000 yuan account has loaded.
        AppRun.waitFor("the detail", () -> investButton.isEnabled() && AppRun.texts(detail).contains("VIP专享"));
        investButton.performClick();
        ProductInvestActivity invest = AppRun.open(ProductInvestActivity.class);
        // The wait is for Next to be enabled and the 20,000.00 balance to be shown, so amounts
        // typed afterwards are checked against it.
        AppRun.waitFor("the balance", () -> invest.findViewById(R.id.product_invest_nextbtn).isEnabled()
                && AppRun.texts(invest).contains("20,000.00"));
        return invest;
    }

    /** Waits until the confirm screen has the account it loads on opening, as a user would. */
    private static ProductInvestConfirmActivity opened(ProductInvestConfirmActivity confirm) {
        AppRun.waitFor("the account", () -> {
            try {
                // userAccountInfo is private, so it is read by reflection; a renamed field turns
                // into an AssertionError rather than a silent wait.
                java.lang.reflect.Field f = ProductInvestConfirmActivity.class.getDeclaredField("userAccountInfo");
                f.setAccessible(true);
                return f.get(confirm) != null;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        return confirm;
    }

    private static JsonObject assets(StandInBackend backend) {
        // Asks the backend for this phone's assets and returns the response's data object, which
        // is read for availableBalance and accumulatedInvestBalance.
        return JsonParser.parseString(backend.call(PHONE, "/account/getUserAssetInfo")).getAsJsonObject()
                .getAsJsonObject("data");
    }
}
