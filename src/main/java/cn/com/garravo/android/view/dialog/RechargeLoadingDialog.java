/*
 * Shows a full-screen, non-cancelable recharge loading overlay: an indeterminate progress bar with
 * a custom rotating drawable and a message set by resource id or by string.
 */
package cn.com.garravo.android.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.garravo.android.R;

public class RechargeLoadingDialog extends Dialog {

	private TextView messageView;
	private ProgressBar progressBar;

	public RechargeLoadingDialog(Context context) {
		super(context, R.style.TranslucentFullScreen);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.layout_dialog_recharge_loading, null);
		messageView = (TextView) view.findViewById(R.id.tv_content);
		progressBar = (ProgressBar) view.findViewById(R.id.iv_progress);
		// Replaces the bar's default indeterminate drawable with the recharge rotation drawable.
		progressBar.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.recharge_loading_rotate));
		setContentView(view);
		// The back key cannot close it, so the caller must dismiss it when loading ends.
		setCancelable(false);
	}

	/**
	 * 设置显示内容（提示信息）
	 */
	public void setMessage(int messageId) {
		setMessageText(getContext().getString(messageId));
	}

	public void setMessageText(String message) {
		// Null is ignored and keeps the previous message.
		if(message != null) messageView.setText(message);
	}
}
