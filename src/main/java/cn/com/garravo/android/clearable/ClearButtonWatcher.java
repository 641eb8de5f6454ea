/*
 * Shows a clear button only while an EditText holds text, and empties the field when that button
 * is clicked. The constructor registers this one object as both the field's text watcher and the
 * button's click listener, so both must be non-null at that point.
 */
package cn.com.garravo.android.clearable;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

public class ClearButtonWatcher implements TextWatcher, View.OnClickListener {

    private EditText input;
    private View clearButton;

    public ClearButtonWatcher(EditText input, View clearButton) {
        this.input = input;
        this.clearButton = clearButton;
        this.clearButton.setOnClickListener(this);
        this.input.addTextChangedListener(this);
    }

    public EditText getInput() {
        return input;
    }

    public void setInput(EditText input) {
        // Detaches from the old field first so its edits stop toggling the button; the button's
        // click listener is left in place.
        if (this.input != null) {
            this.input.removeTextChangedListener(this);
        }
        this.input = input;
        if (input != null) {
            input.addTextChangedListener(this);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();
        // Empty text hides the button with GONE, so it also gives up its layout space.
        clearButton.setVisibility(text.equals("") ? View.GONE : View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onClick(View v) {
        input.setText("");
    }
}
