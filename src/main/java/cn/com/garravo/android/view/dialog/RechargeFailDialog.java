/*
 * Shows a full-screen, translucent failure notice whose text comes from setMessage or
 * setMessageText. The back key cannot cancel it, and this dialog is registered as the click
 * listener of its empty area.
 */
package cn.com.garravo.android.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.garravo.android.R;

public class RechargeFailDialog extends Dialog implements View.OnClickListener {

    private TextView contentView;

    public RechargeFailDialog(Context context) {
        super(context, R.style.TranslucentFullScreen);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_dialog_recharge_fail, null);
        view.findViewById(R.id.empty_view).setOnClickListener(this);
        contentView = (TextView) view.findViewById(R.id.tv_content);
        setContentView(view);
        setCancelable(false);
    }

    /**
     * 设置显示内容（提示信息）
     */
    public void setMessage(int messageId) {
        // Resolves the string resource through the dialog's context before delegating.
        setMessageText(getContext().getString(messageId));
    }

    public void setMessageText(String message) {
        // Null leaves the current text; an empty string clears it.
        if (message != null) contentView.setText(message);
    }


    @Override
    public void onClick(View v) {
        v.getId();
    }
}
