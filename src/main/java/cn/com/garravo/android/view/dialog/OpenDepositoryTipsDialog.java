/*
 * Shows a non-cancelable tip with a title, a content text and one confirm button. initView caches
 * the inflated views in fields, the setters then write into those views, and a confirm press is
 * forwarded to an optional ConfirmListener.
 */
package cn.com.garravo.android.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garravo.android.R;

public class OpenDepositoryTipsDialog extends Dialog {

	private TextView titleView;
	private TextView contentView;
	private TextView confirmButton;
	private ConfirmListener confirmListener;

	public OpenDepositoryTipsDialog(Context context) {
		super(context, R.style.CustomDialog);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.open_depository_tips_dialog_layout, null);
		titleView = (TextView) layout.findViewById(R.id.tv_title);
		contentView = (TextView) layout.findViewById(R.id.tv_content);
		confirmButton = (TextView) layout.findViewById(R.id.tv_bottom_left_button);
		setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		// The back key cannot close it and the confirm handler does not dismiss, so the
		// ConfirmListener has to call dismiss to close the dialog.
		setCancelable(false);
		bindClick();
	}

	private void bindClick() {
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (confirmListener != null) {
					confirmListener.onConfirm();
				}
			}
		});
	}

	/**
	 * Exposes the confirm view so callers can relabel or restyle it directly.
	 */
	public TextView getConfirmButton() {
		return confirmButton;
	}

	public void setContentTextSize(float size) {
		contentView.setTextSize(size);
	}

	public void setConfirmListener(ConfirmListener confirmListener) {
		this.confirmListener = confirmListener;
	}

	/**
	 * A null title is ignored and leaves the current text; setContent follows the same rule.
	 */
	public void setTitle(String title) {
		if (titleView != null && title != null) {
			titleView.setText(title);
		}
	}

	public void setContent(String content) {
		if (contentView != null && content != null) {
			contentView.setText(content);
		}
	}

	public interface ConfirmListener {
		public void onConfirm();
	}
}
