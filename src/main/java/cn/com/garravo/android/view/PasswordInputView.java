/*
 * Wraps a password EditText inflated from its own layout, wiring it and its clear button through
 * ViewUtils and applying an optional hint attribute. Callers read the entered text through
 * getPassword and show or hide the whole block.
 */
package cn.com.garravo.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.com.garravo.android.R;
import cn.com.garravo.android.utils.ViewUtils;

public class PasswordInputView extends RelativeLayout {
    private EditText passwordEdit;

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    protected void init(Context context, AttributeSet attrs) {
        // Attached to this view, so rootView is this view itself.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_password_input_view, this, true);
        passwordEdit = (EditText) rootView.findViewById(R.id.password_edit);
        ViewUtils.setupInput(passwordEdit, 20,
                rootView.findViewById(R.id.password_clear_button));

        // 应用自定义属性
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.InputView, 0, 0);
        // Index 0 of the InputView styleable holds the hint; the array is recycled right after
        // this read.
        String hint = a.getString(0);
        a.recycle();
        // Without the attribute, the layout's own hint stays.
        if (hint != null) {
            passwordEdit.setHint(hint);
        }
        ViewUtils.setupEditTexts(new EditText[]{passwordEdit});
    }

    /**
     * GONE also frees the space the view took in its parent.
     */
    public void hide() {
        setVisibility(View.GONE);
    }

    public void clear() {
        passwordEdit.setText("");
    }

    public EditText getEditText() {
        return passwordEdit;
    }

    public String getPassword() {
        return ViewUtils.getText(passwordEdit);
    }

    /**
     * Resolves the string resource and sets it through the String overload.
     */
    public void setHint(int resid) {
        setHint(getContext().getString(resid));
    }

    public void setHint(String text) {
        passwordEdit.setHint(text);
    }
}
