/*
 * Drives the coupon screen against a freshly installed backend, reading results from visible
 * texts, dialogs and toasts. Each test logs in, opens the coupon list from the Mine tab and types
 * codes into the redeem field. The first redeem on the account brings up a real-name prompt
 * instead of redeeming, so both tests fill that prompt before relying on later redeems. The
 * refusal test takes an empty, an unknown and a used code in that order, because the used-code
 * case needs one successful redeem before it.
 */
package cn.com.garravo.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import backend.standin.StandInBackend;

import cn.com.garravo.android.AppRun;
import cn.com.garravo.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The coupons of the Mine tab, a redeem code activated at the stand-in, and the red packets by
 * status.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {

    /**
     * Both tests log in with this phone; each starts from AppRun.freshInstall, so nothing carries
     * over between them.
     */
    private static final String PHONE = "13800000201";

    /**
     * Returns the coupon list only after the registration voucher text appears, so callers never
     * type into the redeem field before the list has loaded.
     */
    private Activity openCoupons(StandInBackend backend) {
        MainActivity main = AppRun.startToMain();
        AppRun.logIn(main, backend, PHONE, "abc12345");
        main.findViewById(R.id.mine_my_coupon).performClick();
        final Activity coupons = AppRun.next(main);
        AppRun.waitFor("the vouchers", () -> AppRun.texts(coupons).contains("注册红包10元"));
        return coupons;
    }

    /**
     * Types the code and presses redeem but waits for nothing, so each caller waits on the outcome
     * it expects.
     */
    private static void redeem(Activity coupons, String code) {
        AppRun.type(coupons, R.id.active_CDKEY_editText, code);
        coupons.findViewById(R.id.active_CDKEY_button).performClick();
    }

    @Test
    public void aRedeemCodeAddsItsVoucher() {
        StandInBackend backend = AppRun.freshInstall();
        final Activity coupons = openCoupons(backend);

        // This first press only raises the real-name prompt; once the prompt is filled, the button
        // is pressed again with the code still typed in the field.
        redeem(coupons, "DYC20VOUCHER");
        AppRun.realNameFromPrompt(coupons, "张三", "110105199003071239");
        coupons.findViewById(R.id.active_CDKEY_button).performClick();
        AppRun.waitFor("the redeemed voucher", () -> AppRun.texts(coupons).contains("20元抵用券"));
        assertEquals("恭喜您获得20元抵用券", AppRun.dialogTexts().get(0));
        // turning the phone recreates the screen and its coupon pages
        ActivityController<DiscountCouponActivity> turned = Robolectric.buildActivity(DiscountCouponActivity.class, coupons.getIntent()).setup();
        // recreate rebuilds the activity and its pages, and the wait shows the redeemed voucher is
        // loaded again rather than lost.
        turned.recreate();
        AppRun.waitFor("the vouchers after turning", () -> AppRun.texts(turned.get()).contains("20元抵用券"));

        MyRedPacketActivity packets = AppRun.launch(MyRedPacketActivity.class);
        AppRun.waitFor("the unused packets", () -> AppRun.texts(packets).contains("20元红包"));
    }

    @Test
    public void wrongUsedAndEmptyCodesAreRefused() {
        StandInBackend backend = AppRun.freshInstall();
        final Activity coupons = openCoupons(backend);
        redeem(coupons, "DYC20VOUCHER");
        AppRun.realNameFromPrompt(coupons, "张三", "110105199003071239");
        // An empty code is refused with a toast before any wait, so the toast can be asserted on
        // the next line.
        redeem(coupons, "");
        assertEquals("请输入兑换码", AppRun.lastToast());

        redeem(coupons, "NOSUCHCODE");
        // An unknown code gets the refusal dialog without the hotline line, while a used code
        // (below) gets the hotline line.
        AppRun.waitFor("the refusal", () -> AppRun.dialogTexts().contains("兑换失败!"));
        assertTrue(AppRun.dialogTexts().contains("请输入正确的兑换码。"));
        assertFalse(AppRun.dialogTexts().contains("详情咨询客服热线"));

        // A valid redeem has to succeed here so that the next identical code is refused as already
        // used.
        redeem(coupons, "DYC20VOUCHER");
        AppRun.waitFor("the first redeem", () -> AppRun.dialogTexts().contains("恭喜您获得20元抵用券"));
        redeem(coupons, "DYC20VOUCHER");
        AppRun.waitFor("the second refusal", () -> AppRun.dialogTexts().contains("该兑换码已被使用。"));
        assertTrue(AppRun.dialogTexts().contains("详情咨询客服热线"));
    }
}
