/*
 * Wraps a phone-number EditText inflated from its own layout and set up through ViewUtils, with an
 * optional hint attribute. The number is read either as ViewUtils.getPlainText or as
 * ViewUtils.getText returns it. Optional helpers copy the text into a mirror TextView while the
 * field has focus, and move focus to another field once the text reaches 13 characters.
 */
package cn.com.garravo.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.utils.ViewUtils;

public class PhoneInputView extends RelativeLayout {
    private EditText phoneEdit;
    /**
     * Set by the focus listener in setMirrorTextView; while false, text changes are not copied to
     * the mirror.
     */
    private boolean syncMirror = false; // sync phone edit with its mirror view.

    public PhoneInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.layout_phone_input_view, this, true);
        phoneEdit = (EditText) root.findViewById(R.id.phone_number_edit);
        // Passes null where the password view passes its clear button.
        ViewUtils.setupInput(phoneEdit, (View) null);

        // 应用自定义属性
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.InputView, 0, 0);
        // Same hint handling as the password view: index 0 of InputView, recycled at once, applied
        // only when present.
        String hint = a.getString(0);
        a.recycle();
        if (hint != null) {
            phoneEdit.setHint(hint);
        }

        ViewUtils.setupEditTexts(new EditText[]{phoneEdit});
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void clear() {
        phoneEdit.setText("");
    }

    public EditText getEditText() {
        return phoneEdit;
    }

    public String getPhoneNumber() {
        return ViewUtils.getPlainText(phoneEdit);
    }

    public String getPhoneNumberWithSpace() {
        return ViewUtils.getText(phoneEdit);
    }

    public void setHint(int resid) {
        setHint(getContext().getString(resid));
    }

    public void setHint(String text) {
        phoneEdit.setHint(text);
    }

    /**
     * Each call adds another TextWatcher, and the focus listener replaces any focus listener set
     * earlier on the EditText.
     */
    public void setMirrorTextView(final TextView textView) {
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Copies only while the field has focus; edits made while it is unfocused leave
                // the mirror unchanged.
                if (syncMirror) {
                    textView.setText(phoneEdit.getText().toString());
                }
            }
        });

        phoneEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On both gaining and losing focus the current text is copied once, so the mirror
                // holds the final value when focus leaves.
                syncMirror = hasFocus;
                if (hasFocus) {
                    textView.setText(phoneEdit.getText().toString());
                } else {
                    textView.setText(phoneEdit.getText().toString());
                }
            }
        });
    }

    /**
     * Each call adds another watcher, each moving focus to its own target.
     */
    public void setNextStepEditText(final EditText nextEdit) {
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts every character in the field; focus moves only when the length is exactly
                // 13, so a longer paste does not trigger it.
                if (s.toString().length() == 13) {
                    ViewUtils.focus(nextEdit);
                }
            }
        });
    }
}
