/*
 * Seeds the message store directly through MessageDao with two messages of different age, launches
 * MessageActivity, and checks three things: the list order, what a tap on the older message opens,
 * and the reload after a new insert plus broadcast. The row helper finds a list row by its title
 * among the rows currently attached to the ListView, so every title it looks up must be on screen.
 */
package cn.com.garravo.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.garravo.android.AppRun;
import cn.com.garravo.android.HakimApp;
import cn.com.garravo.android.R;
import cn.com.garravo.android.db.MessageDao;
import cn.com.garravo.android.model.MessageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;

/**
 * The message list (started by its own Intent; no screen in the app's flow starts it) shows
 * the stored messages, marks one read and opens what it names when tapped, and reloads on the
 * NEW_MESSAGE broadcast. No code here receives pushes, so the test stores them as a push receiver
 * would.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    @Test
    public void storedMessagesAreListedReadAndRefreshed() {
        AppRun.freshInstall();
        AppRun.startToMain();
        // Emptying the store first keeps earlier messages out of the list and out of the
        // index-based checks on stored further down.
        MessageDao.deleteAll();
        // Stored a minute in the past, with a type and a borrowNo under data; the tap below
        // expects it to open ProductDetailActivity with that borrowNo.
        MessageDao.insert("{\"title\":\"回款到账\",\"content\":\"您出借的标的已回款\",\"type\":\"1\","
                + "\"data\":{\"borrowNo\":\"WY20240012\"}}", new Date(System.currentTimeMillis() - 60000));
        MessageDao.insert("{\"title\":\"平台公告\",\"content\":\"系统升级通知\"}", new Date());

        final MessageActivity messages = AppRun.launch(MessageActivity.class);
        AppRun.waitFor("the stored messages", () -> AppRun.texts(messages).contains("回款到账"));
        // Newest first: the notice stored now is listed above the older repayment message.
        assertTrue(AppRun.texts(messages).indexOf("平台公告") < AppRun.texts(messages).indexOf("回款到账"));

        ListView list = messages.findViewById(R.id.slide_list_view_layout).findViewById(R.id.list_view);
        View row = row(list, "回款到账");
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        Intent opened = AppRun.next(messages).getIntent();
        assertEquals(ProductDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("WY20240012", opened.getStringExtra("borrowNo"));
        // query returns the same newest-first order, so index 0 is the untapped notice and index 1
        // is the tapped message, now marked read.
        List<MessageItem> stored = MessageDao.query(0, MessageActivity.PAGE_SIZE);
        assertFalse(stored.get(0).read);
        assertTrue(stored.get(1).read);

        MessageDao.insert("{\"title\":\"红包到账\",\"content\":\"注册红包已发放\"}", new Date());
        // The row inserted above is expected on screen once this broadcast has made the list
        // reload.
        HakimApp.broadcastAction("NEW_MESSAGE");
        AppRun.waitFor("the new message", () -> AppRun.texts(messages).contains("红包到账"));
    }

    private static View row(ListView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView titleView = (TextView) list.getChildAt(i).findViewById(R.id.title_textview);
            // contentEquals compares the shown text by content as a CharSequence, and rows without
            // a title view are skipped.
            if (titleView != null && title.contentEquals(titleView.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }
}
