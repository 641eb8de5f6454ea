/*
 * Drives the gift screen from the Mine tab after logging in: the list first shows its empty text,
 * then one redeem code is activated and an expired one is refused. The first activation is
 * expected to stop for a real-name prompt, so the button is tapped again once the name and ID
 * number are filled in.
 */
package cn.com.garravo.android.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import backend.standin.StandInBackend;

import cn.com.garravo.android.AppRun;
import cn.com.garravo.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A gift redeem code activated from the Mine tab's gifts, which then lists the gift.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {

    @Test
    public void aRedeemedGiftIsListed() {
        StandInBackend backend = AppRun.freshInstall();
        MainActivity main = AppRun.startToMain();
        AppRun.logIn(main, backend, "13800000231", "abc12345");
        main.findViewById(R.id.mine_my_gift).performClick();
        final Activity gifts = AppRun.next(main);
        AppRun.waitFor("the empty list", () -> AppRun.texts(gifts).contains("暂无数据"));

        AppRun.type(gifts, R.id.active_CDKEY_editText, "DYCGIFT01");
        gifts.findViewById(R.id.active_CDKEY_button).performClick();
        AppRun.realNameFromPrompt(gifts, "张三", "110105199003071239");
        gifts.findViewById(R.id.active_CDKEY_button).performClick();
        AppRun.waitFor("the gift", () -> AppRun.texts(gifts).contains("定制保温杯"));
        assertEquals("恭喜您获得定制保温杯", AppRun.dialogTexts().get(0));

        // The second code is expected to be refused as expired, in a dialog rather than in the
        // list.
        AppRun.type(gifts, R.id.active_CDKEY_editText, "DYCOLD2019");
        gifts.findViewById(R.id.active_CDKEY_button).performClick();
        AppRun.waitFor("the refusal", () -> AppRun.dialogTexts().contains("该兑换码已过期。"));
    }
}
