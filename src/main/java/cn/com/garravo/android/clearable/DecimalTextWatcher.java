/*
 * Holds an edited text field to a fixed number of decimal places. After each change it hands the
 * text to ViewUtils.limitDecimalPlaces to trim, and the other two TextWatcher callbacks do
 * nothing.
 */
package cn.com.garravo.android.clearable;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.garravo.android.utils.ViewUtils;

/**
 * 限制输入框的小数位数：小数点后超出的数字被删掉（见 ViewUtils.limitDecimalPlaces）。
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

    @Override
    public void afterTextChanged(Editable s) {
        ViewUtils.limitDecimalPlaces(s, decimals);
    }
}
