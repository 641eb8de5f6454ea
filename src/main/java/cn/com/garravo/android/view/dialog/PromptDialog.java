/*
 * Builds a dialog whose content is a card made in code: a bold title, a content line, and a
 * full-width action button that stays hidden until setActionButton is called. setContent and
 * setHighlightText both store their value and rebuild the content text, so the highlighted span is
 * worked out again whichever of them is called last. The action button runs only the caller's
 * listener; the dialog adds nothing of its own to the tap.
 */
package cn.com.garravo.android.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garravo.android.R;

/**
 * A prompt with a title, a content line (where setHighlightText marks a part in red) and one
 * action button. The button runs only the caller's listener, which has to dismiss the dialog
 * itself; back or a tap outside also closes it.
 */
public class PromptDialog extends Dialog {

    /**
     * Used both for the action button's background and for the highlight span in the content.
     */
    private static final int HIGHLIGHT_COLOR = Color.parseColor("#ff515b");

    private TextView titleView;
    private TextView contentView;
    private TextView actionButton;

    /**
     * Kept so that each setter can rebuild the text from both values; null content shows as empty
     * text.
     */
    private String content;
    private String highlightText;

    public PromptDialog(Context context) {
        super(context, R.style.CustomDialog);
        initView(context);
    }

    private int dp(float value) {
        // Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 20dp at density 2.625
        // is 52.5 and becomes 53.
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    private void initView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(dp(24), dp(20), dp(24), dp(20));
        layout.setMinimumWidth(dp(280));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        // A GradientDrawable with a corner radius gives the white card its rounded corners.
        layout.setBackground(background);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        layout.addView(titleView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentView.setTextColor(Color.rgb(0x66, 0x66, 0x66));
        contentView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = dp(12);
        layout.addView(contentView, contentParams);

        actionButton = new TextView(context);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        actionButton.setTextColor(Color.WHITE);
        actionButton.setGravity(Gravity.CENTER);
        GradientDrawable buttonBackground = new GradientDrawable();
        buttonBackground.setColor(HIGHLIGHT_COLOR);
        buttonBackground.setCornerRadius(dp(20));
        actionButton.setBackground(buttonBackground);
        // Hidden and taking no space until setActionButton makes it visible.
        actionButton.setVisibility(View.GONE);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dp(40));
        buttonParams.topMargin = dp(20);
        layout.addView(actionButton, buttonParams);

        setContentView(layout);
        // Lets the back key cancel the dialog.
        setCancelable(true);
    }

    /**
     * Writes the layout's title, not the window title. Null is ignored.
     */
    public void setTitle(String title) {
        // Only a String argument reaches this overload; a CharSequence that is not a String goes
        // to Dialog.setTitle and sets the window title instead.
        if (title != null) {
            titleView.setText(title);
        }
    }

    public void setContent(String content) {
        this.content = content;
        updateContent();
    }

    /**
     * Marks the first occurrence of text in the content, set before or after this call.
     */
    public void setHighlightText(String text) {
        this.highlightText = text;
        updateContent();
    }

    private void updateContent() {
        if (content == null) {
            contentView.setText("");
            return;
        }
        SpannableString spannable = new SpannableString(content);
        // An empty highlight would match at index 0 with zero length, so it is skipped along with
        // null.
        if (highlightText != null && highlightText.length() > 0) {
            // Only the first match is colored; e.g. content "Earn 5% on 5%" with highlight "5%"
            // colors indices 5 to 7.
            int start = content.indexOf(highlightText);
            if (start >= 0) {
                spannable.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), start,
                        start + highlightText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Setting a new SpannableString replaces any span from an earlier call, so changing the
        // highlight removes the old one.
        contentView.setText(spannable);
    }

    public void setActionButton(String text, View.OnClickListener listener) {
        actionButton.setText(text);
        // Replaces any listener given earlier; once shown, the button stays visible.
        actionButton.setOnClickListener(listener);
        actionButton.setVisibility(View.VISIBLE);
    }
}
