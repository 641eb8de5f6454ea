package cn.com.garravo.android.utils;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.clearable.ClearButtonWatcher;
import cn.com.garravo.android.clearable.DecimalTextWatcher;

/**
 * 视图工具：显示/隐藏、批量设置点击事件、文本与颜色、输入框（提示文字字号、清除按钮、小数位限制、焦点与软键盘）。
 */
public class ViewUtils {

    // 输入框提示文字的字号(sp)
    private static final int HINT_TEXT_SIZE_SP = 14;

    /*********************************** 显示与隐藏 ***********************************/

    public static void show(View view) {
        setVisibility(view, View.VISIBLE);
    }

    public static void hide(View view) {
        setVisibility(view, View.GONE);
    }

    public static void showViews(View... views) {
        if (views != null) {
            for (View view : views) {
                show(view);
            }
        }
    }

    public static void hideViews(View... views) {
        if (views != null) {
            for (View view : views) {
                hide(view);
            }
        }
    }

    public static void hideViews(Activity activity, int... ids) {
        if (ids != null) {
            for (int id : ids) {
                hide(activity.findViewById(id));
            }
        }
    }

    public static void showByIds(Activity activity, int... ids) {
        if (ids != null) {
            for (int id : ids) {
                show(activity.findViewById(id));
            }
        }
    }

    /**
     * Common setup for a view however it is made (SimpleScrollView's constructors, a list header):
     * no over-scroll glow. It leaves the view visible.
     */
    public static void initView(View view) {
        if (view != null) {
            view.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    private static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /*********************************** 点击事件 ***********************************/

    /**
     * Sets the listener on each view found by id in the activity; ids with no view are skipped.
     */
    public static void setOnClickListeners(Activity activity, View.OnClickListener listener, int... ids) {
        if (activity == null || ids == null) {
            return;
        }
        for (int id : ids) {
            View view = activity.findViewById(id);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    /**
     * Same, looking the ids up under a root view (a fragment's content).
     */
    public static void setOnClickListeners(View root, View.OnClickListener listener, int... ids) {
        if (root == null || ids == null) {
            return;
        }
        for (int id : ids) {
            View view = root.findViewById(id);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    public static void setOnClickListeners(View.OnClickListener listener, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    /*********************************** 文本 ***********************************/

    /**
     * Null-safe: a null view is skipped and null text shows as empty.
     */
    public static void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text == null ? "" : text);
        }
    }

    public static void setTextColors(int color, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(color);
            }
        }
    }

    // 已售罄/已结束的产品行整行置灰
    public static void setGreyTextColors(TextView... views) {
        if (views == null) {
            return;
        }
        for (TextView view : views) {
            if (view != null) {
                view.setTextColor(view.getContext().getResources().getColor(R.color.grey));
            }
        }
    }

    // 未登录时隐藏数量
    public static void setMaskedTexts(TextView... views) {
        if (views == null) {
            return;
        }
        for (TextView view : views) {
            if (view != null) {
                view.setText("* * * *");
            }
        }
    }

    /**
     * The text trimmed at both ends, inner spaces kept; "" for a null view.
     */
    public static String getText(TextView view) {
        if (view == null || view.getText() == null) {
            return "";
        }
        return view.getText().toString().trim();
    }

    /**
     * The text with every whitespace character removed, e.g. "138 1234 5678" → "13812345678".
     */
    public static String getPlainText(TextView view) {
        return getText(view).replaceAll("\\s", "");
    }

    /*********************************** 输入框提示 ***********************************/

    /**
     * Shows the text as the field's hint at sizeSp, so a long hint fits a field whose typed text
     * is larger.
     */
    public static void setStyledText(EditText editText, CharSequence hint, int sizeSp) {
        if (editText == null) {
            return;
        }
        if (hint == null) {
            editText.setHint(null);
            return;
        }
        SpannableString span = new SpannableString(hint.toString());
        span.setSpan(new AbsoluteSizeSpan(sizeSp, true), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannedString(span));
    }

    /**
     * Redraws each field's current hint at the small hint size; fields without a hint are left
     * alone.
     */
    public static void setupEditTexts(EditText... editTexts) {
        if (editTexts == null) {
            return;
        }
        for (EditText editText : editTexts) {
            if (editText != null && editText.getHint() != null) {
                setStyledText(editText, editText.getHint(), HINT_TEXT_SIZE_SP);
            }
        }
    }

    /**
     * Wires an optional clear button: it shows only while the field has text and empties the
     * field when tapped. A null button is ignored.
     */
    public static void setupInput(EditText editText, View clearButton) {
        if (editText == null || clearButton == null) {
            return;
        }
        new ClearButtonWatcher(editText, clearButton);
        clearButton.setVisibility(editText.length() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * As setupInput, and the field takes at most maxLength characters (its other filters are
     * replaced).
     */
    public static void setupInput(EditText editText, int maxLength, View clearButton) {
        if (editText == null) {
            return;
        }
        if (maxLength > 0) {
            editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
        }
        setupInput(editText, clearButton);
    }

    /*********************************** 小数位限制 ***********************************/

    /**
     * Deletes digits beyond the given number of decimal places from the text being edited, e.g.
     * "12.345" becomes "12.34". Call from afterTextChanged; the deletion re-enters the watcher once
     * and then finds nothing to cut.
     */
    public static void limitDecimalPlaces(Editable editable, int places) {
        if (editable == null) {
            return;
        }
        String text = editable.toString();
        int point = text.indexOf('.');
        if (point >= 0 && text.length() - point - 1 > places) {
            int cut = places > 0 ? point + 1 + places : point;
            editable.delete(cut, text.length());
        }
    }

    /**
     * Adds a watcher that keeps the field's text to the given number of decimal places.
     */
    public static void limitDecimalDigits(EditText editText, int places) {
        if (editText == null) {
            return;
        }
        editText.addTextChangedListener(new DecimalTextWatcher(places));
    }

    /*********************************** 焦点与软键盘 ***********************************/

    /**
     * Focuses the field with the cursor at the end of its text.
     */
    public static void focus(EditText editText) {
        if (editText == null) {
            return;
        }
        editText.requestFocus();
        editText.setSelection(editText.length());
    }

    /**
     * Focuses the field and opens the soft keyboard for it.
     */
    public static void focusEditText(Context context, EditText editText) {
        if (editText == null) {
            return;
        }
        focus(editText);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(Context context, View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shakes the field sideways (10 px, five cycles in 500 ms) to point at a wrong entry, then
     * focuses it with the keyboard open.
     */
    public static void shakeAndFocus(Context context, EditText editText) {
        if (editText == null) {
            return;
        }
        TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setDuration(500);
        shake.setInterpolator(new CycleInterpolator(5));
        editText.startAnimation(shake);
        focusEditText(context, editText);
    }
}
