/*
 * A full-screen translucent dialog that shows a single success message, set by string or resource
 * id. Back-press cancelling is turned off, so closing it is up to the caller.
 */
package cn.com.garravo.android.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.garravo.android.R;

public class RechargeSuccessDialog extends Dialog implements View.OnClickListener {
	private TextView contentText;

	public RechargeSuccessDialog(Context context) {
		super(context, R.style.TranslucentFullScreen);
		initViews(context);
	}

	/**
	 * Inflates without a parent, so the layout root's own layout parameters are not applied.
	 * Clicks on the empty area are routed to onClick.
	 */
	private void initViews(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_dialog_recharge_success, null);
		view.findViewById(R.id.empty_view).setOnClickListener(this);
		contentText = (TextView) view.findViewById(R.id.tv_content);
		setContentView(view);
		setCancelable(false);
	}

	public void setMessageResId(int resid) {
		setMessage(getContext().getString(resid));
	}

	/**
	 * A null message is ignored, so the layout's text stays in place.
	 */
	public void setMessage(String content) {
		if (content != null) {
			contentText.setText(content);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
}
