/*
 * Walks one logged-in user from Mine settings to personal info to the delivery address list. It
 * then adds, edits, re-defaults and deletes addresses through the real screens, checking after
 * each step what the list shows. fill types a form and picks a province on the wheel dialog, shows
 * matches a whole text on the list screen, and row finds the list row whose name view equals a
 * given name. Each new screen is taken with AppRun.next right after the click that opens it, so
 * clicks and lookups must keep this order.
 */
package cn.com.garravo.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import backend.standin.StandInBackend;

import cn.com.garravo.android.AppRun;
import cn.com.garravo.android.R;
import cn.com.garravo.android.view.widget.TitleBar;
import cn.com.garravo.android.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Delivery addresses from personal info: add two (province wheels from the asset), edit one,
 * make the other the default, delete one; the list shows the stand-in's addresses after each.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryAddressTest {

    @Test
    public void addEditDefaultAndDeleteShowWhatTheBackendHolds() {
        StandInBackend backend = AppRun.freshInstall();
        MainActivity main = AppRun.startToMain();
        AppRun.logIn(main, backend, "13800000001", "abc12345");
        main.findViewById(R.id.mine_my_account_setting).performClick();
        Activity settings = AppRun.next(main);
        settings.findViewById(R.id.personal_info_item_layout).performClick();
        Activity info = AppRun.next(settings);
        info.findViewById(R.id.ll_delivery_address).performClick();
        final Activity list = AppRun.next(info);

        // an empty list offers to add one
        AppRun.waitFor("the empty-list prompt", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        // The prompt's right button leads to the add form, which AppRun.next then returns.
        ShadowDialog.getLatestDialog().findViewById(R.id.right_button).performClick();
        final Activity first = AppRun.next(list);
        fill(first, "张三", "13900000002", "人民路1号", 0);
        // a missing required field is refused before any request
        AppRun.type(first, R.id.user_name_editText, "");
        first.findViewById(TitleBar.rightTextViewId).performClick();
        assertEquals("收件人不能为空", AppRun.lastToast());
        assertFalse(first.isFinishing());
        AppRun.type(first, R.id.user_name_editText, "张三");
        first.findViewById(TitleBar.rightTextViewId).performClick();
        // Both parts are needed: the form finishing does not by itself show that the list has
        // reloaded with the new entry.
        AppRun.waitFor("the first address", () -> first.isFinishing() && shows(list, "张三"));
        // Wheel position 0, with the first city and district, gives this address line: the picked
        // region names joined with the typed street.
        assertTrue(shows(list, "地址:广东省广州市越秀区人民路1号"));

        // The list's title-bar right button opens a fresh add form, and position 1 on the wheel
        // picks the second province.
        list.findViewById(TitleBar.rightButtonId).performClick();
        final Activity second = AppRun.next(list);
        fill(second, "李四", "13900000003", "文三路2号", 1);
        second.findViewById(TitleBar.rightTextViewId).performClick();
        AppRun.waitFor("the second address", () -> second.isFinishing() && shows(list, "李四"));
        assertTrue(shows(list, "地址:浙江省杭州市上城区文三路2号"));

        // row matches the exact name text, so the two rows must show different names for the
        // lookup to find the right one.
        row(list, "张三").findViewById(R.id.modify_address_button).performClick();
        final Activity edit = AppRun.next(list);
        // Waiting until the saved street shows means the edit form has its data before the street
        // is replaced.
        AppRun.waitFor("the address to edit", () -> AppRun.texts(edit).contains("人民路1号"));
        AppRun.type(edit, R.id.user_detail_address_editText, "人民路9号");
        edit.findViewById(TitleBar.rightTextViewId).performClick();
        AppRun.waitFor("the edited address", () -> edit.isFinishing() && shows(list, "地址:广东省广州市越秀区人民路9号"));

        // the first one added is the default; make the second one the default
        assertEquals(View.VISIBLE, row(list, "张三").findViewById(R.id.default_address_tag_textView).getVisibility());
        row(list, "李四").findViewById(R.id.set_to_default_address_textView).performClick();
        // The latest dialog is the confirmation for setting the default, and its right button
        // accepts it.
        ShadowDialog.getLatestDialog().findViewById(R.id.right_button).performClick();
        AppRun.waitFor("the new default", () -> row(list, "李四").findViewById(R.id.default_address_tag_textView)
                .getVisibility() == View.VISIBLE);
        // The old default's tag is INVISIBLE, not GONE, so the assertion must name that exact
        // visibility.
        assertEquals(View.INVISIBLE, row(list, "张三").findViewById(R.id.default_address_tag_textView).getVisibility());

        row(list, "张三").findViewById(R.id.delete_address_button).performClick();
        // The same confirmation pattern applies to deletion; without the tap nothing is removed.
        ShadowDialog.getLatestDialog().findViewById(R.id.right_button).performClick();
        // Only the removed name's absence is awaited; the remaining entry is then checked
        // separately.
        AppRun.waitFor("the deletion", () -> !shows(list, "张三"));
        assertTrue(shows(list, "李四"));
    }

    /** Types the fields and picks the province by its wheel position (cities and districts the first). */
    private static void fill(Activity form, String name, String phone, String street, int province) {
        AppRun.type(form, R.id.user_name_editText, name);
        AppRun.type(form, R.id.user_phone_editText, phone);
        AppRun.type(form, R.id.user_detail_address_editText, street);
        // The fields are typed before the wheel dialog opens. Idling after the click makes the
        // dialog it shows the latest one.
        form.findViewById(R.id.choose_address_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog wheels = ShadowDialog.getLatestDialog();
        ((WheelView) wheels.findViewById(R.id.id_province)).setCurrentItem(province);
        // Only the province wheel is moved, so city and district stay at position 0. Idling after
        // the complete tap puts the chosen region on the form before the caller saves.
        wheels.findViewById(R.id.complete_choose_address_textView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shows(Activity list, String text) {
        // List.contains compares whole strings with equals, so this is an exact match on one of
        // the screen's texts, not a substring search.
        return AppRun.texts(list).contains(text);
    }

    /** The list row that shows this name. */
    private static View row(Activity list, String name) {
        // Only the row views the ListView currently holds as children are searched, so a row that
        // is not laid out raises the AssertionError below.
        ListView rows = ((cn.com.garravo.android.view.CustomPullableListViewLayout)
                list.findViewById(R.id.pullable_list_view_layout)).getPullableListView();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View child = rows.getChildAt(i);
            View nameView = child.findViewById(R.id.user_name_textView);
            // Rows without a name view are skipped rather than cast.
            if (nameView != null && name.equals(((android.widget.TextView) nameView).getText().toString())) {
                return child;
            }
        }
        throw new AssertionError("no row for " + name);
    }
}
