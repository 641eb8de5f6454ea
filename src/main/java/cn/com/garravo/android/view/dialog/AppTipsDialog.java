/*
 * Non-cancelable tip dialog over a darker translucent backdrop, showing a message and an icon from
 * layout_dialog_app_tips. Callers set the text and icon through the setters or getters. Since
 * neither the back key nor the backdrop dismisses it, the caller must close it.
 */
package cn.com.garravo.android.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.garravo.android.R;

public class AppTipsDialog extends Dialog implements View.OnClickListener {

    private TextView messageView;
    private ImageView iconView;

    public AppTipsDialog(Context context) {
        super(context, R.style.Translucent);
        initView(context);
    }

    @SuppressLint("InflateParams")
    private void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_app_tips, null);
        // Alpha 90 of 255 darkens the backdrop more than AlertTipsDialog's 50.
        contentView.setBackgroundColor(Color.argb(90, 0, 0, 0));
        contentView.findViewById(R.id.empty_view).setOnClickListener(this);
        messageView = (TextView) contentView.findViewById(R.id.tv_msg);
        iconView = (ImageView) contentView.findViewById(R.id.iv_app_tip);
        setContentView(contentView);
        // Back key does not close it; dismiss must be called by the owner.
        setCancelable(false);
    }

    public ImageView getIconView() {
        return iconView;
    }

    public void setMessageRes(int res) {
        setMessage(getContext().getString(res));
    }

    /**
     * Null leaves the current text in place; unlike AlertTipsDialog, visibility is not changed.
     */
    public void setMessage(String text) {
        if (text != null) {
            TextView msgView = getMessageView();
            msgView.setText(text);
        }
    }

    public TextView getMessageView() {
        return messageView;
    }

    public void setIconRes(int res) {
        ImageView icon = getIconView();
        icon.setImageResource(res);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void show() {
        super.show();
    }
}
