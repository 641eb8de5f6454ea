/*
 * Tip dialog over a translucent dark backdrop, showing a message and an icon in a centre
 * container. Tapping the empty area around the container, or pressing back, closes it. On show,
 * the container plays the grow animation. Setters let the caller change text, highlight a span,
 * and set the icon and the container background.
 */
package cn.com.garravo.android.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.garravo.android.R;

public class AlertTipsDialog extends Dialog implements View.OnClickListener {

    private View containerLayout;
    private TextView messageView;
    private ImageView iconView;

    public AlertTipsDialog(Context context) {
        super(context, R.style.Translucent);
        initView(context);
    }

    @SuppressLint("InflateParams")
    private void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_alert_dialog_tips, null);
        // Alpha 50 of 255 gives a light black tint over the screen behind the dialog.
        contentView.setBackgroundColor(Color.argb(50, 0, 0, 0));
        // Taps on the surrounding empty view reach onClick, which dismisses the dialog.
        contentView.findViewById(R.id.empty_view).setOnClickListener(this);
        containerLayout = contentView.findViewById(R.id.container_layout);
        messageView = (TextView) contentView.findViewById(R.id.message_textview);
        iconView = (ImageView) contentView.findViewById(R.id.icon_imageview);
        setContentView(contentView);
        setCancelable(true);
    }

    public TextView getMessageView() {
        return messageView;
    }

    public void setMessageRes(int res) {
        setMessage(getContext().getString(res));
    }

    /**
     * Null is ignored, leaving the current text and visibility unchanged; any other text also
     * forces the message view visible.
     */
    public void setMessage(String text) {
        if (text != null) {
            TextView msgView = getMessageView();
            msgView.setText(text);
            msgView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Colours the characters from start (inclusive) to end (exclusive) in a fixed colour. start
     * and end must lie within the text, or setSpan throws. Unlike setMessage, this does not change
     * visibility.
     */
    public void setHighlight(String text,int start,int end) {
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        style.setSpan(new ForegroundColorSpan(Color.rgb(251, 235, 113)),start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageView.setText(style);
    }

    public void setHighlight(String text,int start,int end,int color){
    }

    public ImageView getIconView() {
        return iconView;
    }

    public void setIconRes(int res) {
        ImageView icon = getIconView();
        icon.setImageResource(res);
    }

    public void setContainerColor(int color) {
        containerLayout.setBackgroundColor(color);
    }

    /**
     * Takes a drawable resource id, while setContainerColor takes a colour value.
     */
    public void setContainerBackgroundRes(int res) {
        containerLayout.setBackgroundResource(res);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.empty_view) {
            dismiss();
        }
    }

    /**
     * The animation starts after super.show so the container is attached and visible when it runs.
     */
    @Override
    public void show() {
        super.show();
        Animation grow = AnimationUtils.loadAnimation(getContext(), R.anim.grow);
        containerLayout.startAnimation(grow);
    }
}
