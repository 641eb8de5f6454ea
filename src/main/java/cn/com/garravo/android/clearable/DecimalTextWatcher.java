package cn.com.garravo.android.clearable;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 限制输入框的小数位数：小数点后超出的数字被删掉，以小数点开头时前面补 0。
 * For example, with 2 decimals "12.345" becomes "12.34" and ".5" becomes "0.5".
 */
public class DecimalTextWatcher implements TextWatcher {

    private final int decimals;

    public DecimalTextWatcher(int decimals) {
        this.decimals = decimals;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Each edit below fires this watcher again, which then finds nothing more to change.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int dot = text.indexOf('.');
        if (dot < 0) {
            return;
        }
        if (dot == 0) {
            s.insert(0, "0");
            return;
        }
        int end = dot + 1 + Math.max(0, decimals);
        if (decimals <= 0) {
            // No decimals allowed: the point goes too.
            s.delete(dot, s.length());
        } else if (s.length() > end) {
            s.delete(end, s.length());
        }
    }
}
