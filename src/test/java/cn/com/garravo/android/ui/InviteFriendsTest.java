/*
 * Sets up an invited friend through backend calls alone, then checks what the user's invite
 * screens show of them. logInWithInvitedFriend logs the user in and registers FRIEND with PHONE as
 * inviter. It then has the friend lend 10,000 on borrow AX20240007, which both tests rely on for
 * the commission figures.
 */
package cn.com.garravo.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;

import backend.standin.StandInBackend;

import cn.com.garravo.android.AppRun;
import cn.com.garravo.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A friend registered with the user as inviter and lent 10,000 on a 30-day product, which
 * gives the user a commission; the invite screens show it and share the invite content.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendsTest {

    private static final String PHONE = "13800000251";
    private static final String FRIEND = "13800000252";

    private static MainActivity logInWithInvitedFriend(StandInBackend backend) {
        MainActivity main = AppRun.startToMain();
        AppRun.logIn(main, backend, PHONE, "abc12345");
        // The image-code request comes first, since the SMS request needs that code as vcode; the
        // SMS code then goes into registration.
        backend.call(PHONE, "/validate/base64Code", "mobilePhone", FRIEND);
        backend.call(PHONE, "/user/getVerifyCodeOpen", "mobilePhone", FRIEND, "verifyCodeType", "1",
                "vcode", backend.lastImageCode(FRIEND));
        backend.call(PHONE, "/user/registerUser", "mobilePhone", FRIEND, "password", "abc12345",
                "verifyCode", backend.lastSmsCode(FRIEND), "inviteMobilePhone", PHONE);
        backend.call(FRIEND, "/user/setTradePassword", "tradePassword", "123456");
        // The friend's trade password and 10,000 balance are set so the subscribe call can go
        // through for the full amount.
        backend.setBalance(FRIEND, 10000);
        backend.call(FRIEND, "/trade/subscribeBorrow", "borrowNo", "AX20240007", "amount", "10000",
                "tradePassword", "123456");
        return main;
    }

    @Test
    public void inviteSharesAndListsTheFriend() {
        MainActivity main = logInWithInvitedFriend(AppRun.freshInstall());
        GridView popular = (GridView) ((ViewPager) main.findViewById(R.id.vp_hot)).getChildAt(0);
        // Item 1 on the first page of the popular grid is expected to open the invite screen.
        popular.performItemClick(null, 1, 1);
        Activity invite = AppRun.next(main);
        assertTrue(invite instanceof InviteFriendsNewActivity);

        invite.findViewById(R.id.btn_invite_friends_now).performClick();
        AppRun.waitFor("the share board", () -> AppRun.dialogTexts().contains("微信"));
        ListView board = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 2 of the share board is tapped; a successful share is expected to show a toast.
        board.performItemClick(board.getChildAt(2), 2, 2);
        assertEquals("分享成功了", AppRun.lastToast());

        invite.findViewById(R.id.btn_view_invited_list).performClick();
        final Activity members = AppRun.next(invite);
        // The friend appears with the middle of the phone number masked.
        AppRun.waitFor("the invited friend", () -> AppRun.texts(members).contains("138****0252"));
    }

    @Test
    public void commissionRankAndLevelShow() {
        logInWithInvitedFriend(AppRun.freshInstall());
        final InviteFriendsActivity invite = AppRun.launch(InviteFriendsActivity.class);
        AppRun.waitFor("the rank list", () -> AppRun.texts(invite).contains("138****2101"));
        assertFalse(invite.findViewById(R.id.no_data_textView).isShown());
        // One invited friend and a commission of 0.82, the figure that the commission detail
        // explains below.
        assertEquals("0.82", AppRun.text(invite, R.id.my_total_commission_textView));
        assertEquals("1", AppRun.text(invite, R.id.total_invate_sum_textView));
        assertEquals("6", AppRun.text(invite, R.id.my_rank_textView));
        assertEquals("普通推广用户", AppRun.text(invite, R.id.user_lever_name_textView));

        // Tapping the rank title and the level name opens explanation dialogs: the first is
        // expected to show 311.58, the second that the user has no level yet.
        invite.findViewById(R.id.my_rank_title_textView).performClick();
        assertTrue(AppRun.dialogTexts().contains("311.58"));
        invite.findViewById(R.id.user_lever_name_textView).performClick();
        assertTrue(AppRun.dialogTexts().contains("您还没有等级！"));

        invite.findViewById(R.id.commission_order_textView).performClick();
        final Activity records = AppRun.next(invite);
        final ListView list = AppRun.find(records.getWindow().getDecorView(), ListView.class, null);
        AppRun.waitFor("the commission", () -> AppRun.texts(records).contains("安心贷 1个月 第7期"));
        // Tapping row 1 is expected to show the formula behind the 0.82 commission; its item id is
        // taken from the adapter for the click.
        list.performItemClick(list.getChildAt(1), 1, list.getAdapter().getItemId(1));
        assertTrue(AppRun.dialogTexts().contains("0.82 = 7.20 * 0.1%"));
    }
}
