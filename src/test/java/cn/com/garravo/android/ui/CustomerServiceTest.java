/*
 * Drives the app from a fresh install through login to the Find tab and taps its contact entry. It
 * then reads the log lines under the UdeskSDKManager tag to check that exactly one chat launch was
 * recorded, carrying the session's user name and the logged-in phone number.
 */
package cn.com.garravo.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.standin.StandInBackend;

import cn.com.garravo.android.AppRun;
import cn.com.garravo.android.R;
import cn.com.garravo.android.utils.session.SessionPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * The Find tab's contact entry opens the customer-service chat (the Udesk stand-in, which
 * logs the launch) with the logged-in user's session.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {

    @Test
    public void contactServiceOpensTheChatWithTheSession() {
        StandInBackend backend = AppRun.freshInstall();
        MainActivity main = AppRun.startToMain();
        AppRun.logIn(main, backend, "13800000001", "abc12345");
        main.findViewById(R.id.main_tab_button_account).performClick();
        // Runs the work the tab click posted to the main looper, so the Find tab's views are in
        // place before the contact entry is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tv_find_contact_service).performClick();
        List<ShadowLog.LogItem> chats = ShadowLog.getLogsForTag("UdeskSDKManager");
        assertEquals(1, chats.size());
        String chat = chats.get(0).msg;
        // The user name must be followed by a space, so a longer name that only begins with this
        // one does not pass.
        assertTrue(chat, chat.startsWith("chat requested for " + SessionPrefs.getInstance().getSession().userName + " "));
        assertTrue(chat, chat.contains("cellphone=13800000001"));
    }
}
