package cn.com.garravo.android.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.com.garravo.android.model.MessageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageDaoTest {

    @Test
    public void messagesComeBackNewestFirstAndKeepTheirReadState() {
        MessageDao.deleteAll();
        long older = MessageDao.insert("{\"title\":\"A\",\"content\":\"a\",\"type\":\"1\",\"data\":{\"borrowNo\":\"B1\"}}", new Date(1000));
        MessageDao.insert("{\"title\":\"B\"}", new Date(2000));
        // a message without a title is not stored
        assertEquals(-1, MessageDao.insert("{\"content\":\"c\"}", new Date(3000)));

        List<MessageItem> all = MessageDao.query(0, 10);
        assertEquals(2, all.size());
        assertEquals("B", all.get(0).title);
        assertEquals("A", all.get(1).title);
        assertEquals("a", all.get(1).content);
        assertEquals("B1", all.get(1).borrow.borrowNo);
        assertEquals(1000, all.get(1).date.getTime());
        assertFalse(all.get(1).read);

        MessageDao.markRead((int) older);
        assertTrue(MessageDao.query(1, 10).get(0).read);
        assertFalse(MessageDao.query(0, 1).get(0).read);
    }
}
