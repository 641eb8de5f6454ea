package cn.com.garravo.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.garravo.android.AppRun;
import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.BorrowListAdapter2;
import cn.com.garravo.android.view.widget.TitleBar;

import com.garravo.dyc.api.entityview.BorrowView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The product tab's borrow list, paged, and its filter panel narrowing it.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductListTest {

    @Test
    public void productTabListsBorrowsPagesAndFilters() {
        AppRun.freshInstall();
        MainActivity main = AppRun.startToMain();
        View tab = AppRun.tab(main, R.id.main_tab_button_product);
        RecyclerView list = (RecyclerView) tab.findViewById(R.id.rv_product_list);
        BorrowListAdapter2 adapter = (BorrowListAdapter2) list.getAdapter();
        // Seven names mean the first page is in; the order check below runs only after that.
        AppRun.waitFor("the borrow list", () -> names(adapter).size() == 7);
        // Borrows on sale first, then the preview, the repaying and the finished one.
        assertEquals(Arrays.asList("新手专享 第1期", "稳盈宝 3个月 第12期", "安心贷 1个月 第7期", "尊享标 12个月 第2期",
                "优选计划 6个月 第3期", "稳盈宝 6个月 第98期", "季享盈 第45期"), names(adapter));
        assertTrue(AppRun.texts(main).contains("152,000.00"));

        // Scrolled to its end, the list asks for page 2, which is empty: the end footer shows.
        list.scrollToPosition(adapter.getItemCount() - 1);
        // The end footer counts only when it is attached and shown, not merely present in the
        // layout.
        AppRun.waitFor("the end of the list", () -> {
            View end = list.findViewById(R.id.load_more_load_end_view);
            return end != null && end.isShown();
        });
        // Still seven: the empty second page appended nothing.
        assertEquals(7, names(adapter).size());

        // Filter: one to three months.
        tab.findViewById(TitleBar.leftButtonId).performClick();
        // A duration is picked first, then the filter button applies it; the left button opened
        // the panel just before.
        tab.findViewById(R.id.filter_one_to_three_month).performClick();
        tab.findViewById(R.id.filter_button).performClick();
        AppRun.waitFor("the quarter's borrows", () -> names(adapter).size() == 2);
        assertEquals(Arrays.asList("稳盈宝 3个月 第12期", "季享盈 第45期"), names(adapter));

        // Filter: any duration, 10,000 yuan to start.
        tab.findViewById(TitleBar.leftButtonId).performClick();
        // The second tap on the left button shows the filter panel again.
        assertTrue(tab.findViewById(R.id.filter_layout).isShown());
        // Any duration is picked so that the earlier one-to-three-month choice no longer narrows
        // the list.
        tab.findViewById(R.id.filter_all_duration).performClick();
        tab.findViewById(R.id.filter_ten_thousand).performClick();
        tab.findViewById(R.id.filter_button).performClick();
        AppRun.waitFor("the 10,000 yuan borrows", () -> names(adapter).equals(Arrays.asList("尊享标 12个月 第2期", "季享盈 第45期")));
    }

    private static List<String> names(BorrowListAdapter2 adapter) {
        List<String> out = new ArrayList<String>();
        // The loop stops at the first index where getItem gives null, so the adapter's item count
        // is not used.
        for (int i = 0; adapter.getItem(i) != null; i++) {
            out.add(((BorrowView) adapter.getItem(i)).name);
        }
        return out;
    }
}
