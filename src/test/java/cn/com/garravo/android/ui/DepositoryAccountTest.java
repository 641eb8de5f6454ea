/*
 * Opens a depository account for a logged-in user through the guide and the form, reading the SMS
 * code the backend issued, then checks the info and detail screens. A second test takes the same
 * form through each refusal and then enters a wrong code. fillForm drives the form for both tests.
 * picker, wheels and confirm find a shown picker dialog by its title text, collect its
 * NumberPicker wheels in view order and tap its confirm text. The SMS dialog is found by the code
 * input it holds, and it is read only after waitFor sees both the issued code and that dialog.
 */
package cn.com.garravo.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import backend.standin.StandInBackend;

import cn.com.garravo.android.AppRun;
import cn.com.garravo.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The depository account opened from the prompt after login, through the guide and the form
 * (bank from the card number, area and branch pickers, SMS code), then shown on the info screens.
 */
@RunWith(RobolectricTestRunner.class)
public class DepositoryAccountTest {

    /**
     * One phone serves the login, the SMS code lookups and the status call, so they all refer to
     * the same user.
     */
    private static final String PHONE = "13800000013";

    @Test
    public void openAccountFromTheLoginPromptThenShowIt() {
        StandInBackend backend = AppRun.freshInstall();
        MainActivity main = AppRun.startToMain();
        AppRun.logIn(main, backend, PHONE, "abc12345");
        OpenAccountGuideActivity guide = AppRun.open(OpenAccountGuideActivity.class);
        guide.findViewById(R.id.btn_start).performClick();
        OpenDepositoryAccountActivity form = (OpenDepositoryAccountActivity) AppRun.next(guide);

        fillForm(form);

        form.findViewById(R.id.btn_next_step).performClick();
        // The code is read from the backend, so both the issued code and the dialog holding the
        // input must exist before it is typed.
        AppRun.waitFor("the SMS code", () -> backend.lastSmsCode(PHONE) != null
                && AppRun.dialogWith(R.id.et_msg_code_input) != null);
        Dialog sms = AppRun.dialogWith(R.id.et_msg_code_input);
        ((TextView) sms.findViewById(R.id.et_msg_code_input)).setText(backend.lastSmsCode(PHONE));
        sms.findViewById(R.id.right_button).performClick();
        AppRun.open(OpenDepositoryAccountSuccessActivity.class);

        // The info screen is started on its own rather than from a tap, once the success screen
        // has been reached.
        BankDepositoryInfoActivity info = AppRun.launch(BankDepositoryInfoActivity.class);
        AppRun.waitFor("the holder", () -> "张三".equals(AppRun.text(info, R.id.tv_bank_depository_custom_name)));
        // The 18-digit ID typed in fillForm is shown as its first four and last four digits with
        // the ten in between masked: 4 + 10 + 4 = 18.
        assertEquals("1101**********1239", AppRun.text(info, R.id.tv_certificate_num));
        info.findViewById(R.id.bank_depository_account_layout).performClick();
        BankDepositoryAccountDetailActivity detail = AppRun.open(BankDepositoryAccountDetailActivity.class);
        AppRun.waitFor("the account", () -> "6222021234567890123".equals(AppRun.text(detail, R.id.tv_bank_depository_bank_card_num)));
        assertEquals("中国工商银行北京王府井支行", AppRun.text(detail, R.id.tv_open_bank));
        // Only a non-empty account number is required, because the test does not choose that
        // value.
        assertTrue(AppRun.text(detail, R.id.tv_bank_depository_account).length() > 0);
    }

    /**
     * The form's own checks refuse an empty or malformed field and an unchecked agreement with
     * their toasts; a wrong SMS code comes back from the backend (3031) and brings the code dialog
     * back with its notice, the account still unopened.
     */
    @Test
    public void malformedFieldsAndAWrongCodeAreRefused() {
        StandInBackend backend = AppRun.freshInstall();
        MainActivity main = AppRun.startToMain();
        AppRun.logIn(main, backend, PHONE, "abc12345");
        OpenAccountGuideActivity guide = AppRun.open(OpenAccountGuideActivity.class);
        guide.findViewById(R.id.btn_start).performClick();
        OpenDepositoryAccountActivity form = (OpenDepositoryAccountActivity) AppRun.next(guide);
        fillForm(form);
        // fields and cases pair by index. The name field appears twice, once for an empty value
        // and once for a non-Chinese one. Each case types a bad value, taps next, expects the
        // toast, then restores the good value, so the next case fails only on its own field.
        int[] fields = {R.id.et_name, R.id.et_name, R.id.et_id_num, R.id.et_bank_phone};
        String[][] cases = {
                {"", "张三", form.getString(R.string.check_name_not_null)},
                {"Zhang San", "张三", form.getString(R.string.tip_chinese_name_error)},
                {"11010519900307123", "110105199003071239", form.getString(R.string.tip_id_num_error)},
                {"1380000", PHONE, form.getString(R.string.tip_phone_num_error)},
        };
        for (int i = 0; i < fields.length; i++) {
            AppRun.type(form, fields[i], cases[i][0]);
            form.findViewById(R.id.btn_next_step).performClick();
            assertEquals(cases[i][2], AppRun.lastToast());
            AppRun.type(form, fields[i], cases[i][1]);
        }
        // One tap unchecks the agreement that the form has checked after fillForm, as the toast
        // shows; the second tap checks it again.
        form.findViewById(R.id.iv_checkbox).performClick();
        form.findViewById(R.id.btn_next_step).performClick();
        assertEquals(form.getString(R.string.tips_agreements_unchecked), AppRun.lastToast());
        form.findViewById(R.id.iv_checkbox).performClick();
        // None of the refused attempts reached the backend, so no SMS code exists yet.
        assertEquals(null, backend.lastSmsCode(PHONE));

        form.findViewById(R.id.btn_next_step).performClick();
        AppRun.waitFor("the SMS code", () -> backend.lastSmsCode(PHONE) != null
                && AppRun.dialogWith(R.id.et_msg_code_input) != null);
        Dialog sms = AppRun.dialogWith(R.id.et_msg_code_input);
        // Picks a code that cannot equal the issued one: 111111 if the issued code is 000000,
        // otherwise 000000.
        String wrong = backend.lastSmsCode(PHONE).equals("000000") ? "111111" : "000000";
        ((TextView) sms.findViewById(R.id.et_msg_code_input)).setText(wrong);
        sms.findViewById(R.id.right_button).performClick();
        // The same dialog object must be showing again with its notice visible, not a new dialog.
        AppRun.waitFor("the code dialog back with its notice", () -> sms.isShowing()
                && sms.findViewById(R.id.tv_msg_notice).getVisibility() == View.VISIBLE);
        // The backend's status answer after the refused code must still hold 0.
        assertTrue(backend.call(PHONE, "/account/getOpenAccountStatus").contains("\"status\":0"));
    }

    /**
     * Fills the form as a user does: name, ID, an ICBC card number (the bank follows from it),
     * the first area in the picker and the first branch there; the phone is the prefilled one.
     */
    static void fillForm(OpenDepositoryAccountActivity form) {
        AppRun.type(form, R.id.et_name, "张三");
        AppRun.type(form, R.id.et_id_num, "110105199003071239");
        AppRun.type(form, R.id.et_bank_num, "6222021234567890123");
        // The bank name fills in after the card number, so it is awaited rather than read at once.
        AppRun.waitFor("the bank from the card number",
                () -> "中国工商银行".equals(AppRun.text(form, R.id.tv_choice_bank)));
        // The area picker can open before its cities are loaded. Each try opens it and checks the
        // first value of the second wheel. An empty value dismisses that picker, so the next try
        // does not find a stale one still showing.
        AppRun.waitFor("the cities in the area picker", () -> {
            form.findViewById(R.id.ll_open_account_area).performClick();
            Dialog picker = picker("开户地区");
            boolean ready = !wheels(picker)[1].getDisplayedValues()[0].isEmpty();
            if (!ready) {
                picker.dismiss();
            }
            return ready;
        });
        // The picker that passed the check is still showing, so confirm accepts its first entries,
        // which give the area text: the two names joined by a space.
        confirm(picker("开户地区"));
        assertEquals("北京 北京市", AppRun.text(form, R.id.tv_open_bank_area));
        form.findViewById(R.id.ll_bank_branch).performClick();
        // The branch picker opens only once its list is ready; its first entry is checked and then
        // confirmed.
        AppRun.waitFor("the branch picker", () -> picker("支行") != null);
        assertEquals("中国工商银行北京王府井支行", wheels(picker("支行"))[0].getDisplayedValues()[0]);
        confirm(picker("支行"));
        assertEquals("中国工商银行北京王府井支行", AppRun.text(form, R.id.tv_bank_branch_name));
    }

    /** The showing picker with this title, or null. */
    static Dialog picker(String title) {
        // ShadowDialog.getShownDialogs keeps dialogs that were dismissed, such as the empty area
        // pickers in fillForm, so only showing ones are searched.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            java.util.ArrayList<View> found = new java.util.ArrayList<>();
            if (d.isShowing()) {
                d.getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
            }
            for (View v : found) {
                // findViewsWithText also returns views whose text merely contains the title, so
                // equality is checked. Requiring wheels skips a dialog without a picker that shows
                // the same text.
                if (title.equals(((TextView) v).getText().toString()) && wheels(d).length > 0) {
                    return d;
                }
            }
        }
        return null;
    }

    /** The picker's wheels, in order. */
    static NumberPicker[] wheels(Dialog picker) {
        java.util.List<NumberPicker> out = new java.util.ArrayList<>();
        // Walks the whole window depth-first, so wheels come out in layout order, left wheel
        // first.
        collect(picker.getWindow().getDecorView(), out);
        return out.toArray(new NumberPicker[0]);
    }

    private static void collect(View v, java.util.List<NumberPicker> out) {
        // A found picker's own child views are not searched further.
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Taps the picker's confirm button. */
    static void confirm(Dialog picker) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        picker.getWindow().getDecorView().findViewsWithText(found, "确定",
                View.FIND_VIEWS_WITH_TEXT);
        // Taps the first view whose text contains the confirm word; with none found, get(0)
        // throws.
        found.get(0).performClick();
    }
}
