/*
 * Plain JUnit tests, with no Android runner, of the number parsing and formatting, the day and
 * countdown helpers and the expected-income calculator, each checked against fixed inputs with
 * hand-worked results.
 */
package cn.com.garravo.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.garravo.dyc.api.entityview.BorrowDetailView;
import com.garravo.dyc.api.entityview.UserVipInterestView;

import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Numbers, money, dates and the interest figure as the screens compute and show them.
 */
public class FiguresTest {

    @Test
    public void badTypedAmountsAreRefusedAndMoneyRoundedHalfUp() {
        try {
            // A stray letter must make the parse throw rather than give a partial number.
            NumberUtils.parseAmount("12a");
            fail();
        } catch (NumberFormatException expected) {
        }
        assertEquals("2.35", StringUtils.formatNumber(2.345, 2));
        // With these two flags trailing zeros are dropped, and a whole number loses its decimal
        // point entirely.
        assertEquals("8.5", StringUtils.formatNumber(8.50, 2, false, true));
        assertEquals("100", StringUtils.formatNumber(100, 2, false, true));
    }

    @Test
    public void daysAreCountedInCalendarDaysAndCountdownsInSeconds() {
        Calendar today = Calendar.getInstance();
        // DAY_OF_MONTH + 1 on a month's last day rolls into the next month, as GregorianCalendar
        // is lenient by default. Tomorrow at 00:01 counts as one day and tonight at 23:59 as none,
        // though the two may be minutes apart, so days follow the calendar date and not 24-hour
        // spans.
        Calendar tomorrow = new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH) + 1, 0, 1);
        Calendar lateToday = new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), 23, 59);
        assertEquals(1, DateUtils.daysFromNow(tomorrow.getTime()));
        assertEquals(0, DateUtils.daysFromNow(lateToday.getTime()));
        // 60500 ms gives 1 minute and 0 seconds padded to two digits, with the 500 ms dropped;
        // 9999 ms gives 9 seconds, so a fraction of a second is cut off, not rounded.
        assertEquals("1分00秒", DateUtils.formatCountdown(60500));
        assertEquals("9秒", DateUtils.formatCountdown(9999));
    }

    @Test
    public void expectedIncomeFollowsTheAssignTypeWithTheVipRateAdded() {
        UserVipInterestView vip = new UserVipInterestView();
        vip.investRate = 0.005;
        // "1": amount x days x (3.15% + 0.5%) / 365
        assertEquals(30.00, InterestCalculator.calculateExpectedIncome(borrow("1", 3.15, 30, null), 10000, vip), 0.001);
        // "2": equal monthly instalments of 1066.19 at 1% a month, less the principal
        assertEquals(794.28, InterestCalculator.calculateExpectedIncome(borrow("2", 12.0, 12, null), 12000, null), 0.001);
        // "3": per quarter (durationType 3) 10000 x 8% x 3/12, two quarters
        assertEquals(400.00, InterestCalculator.calculateExpectedIncome(borrow("3", 8.0, 2, 3L), 10000, null), 0.001);
    }

    /**
     * Only these four fields are set; any other field the calculator reads keeps its default.
     */
    private static BorrowDetailView borrow(String assignType, double yield, int period, Long durationType) {
        BorrowDetailView borrow = new BorrowDetailView();
        borrow.assignType = assignType;
        borrow.yield = yield;
        borrow.period = period;
        borrow.durationType = durationType;
        return borrow;
    }
}
