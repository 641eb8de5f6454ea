/*
 * A dialog that confirms a registration and has two controls, a close image and a confirm button.
 * The views are inflated and their click handlers bound once, in the constructor. Each handler
 * forwards to a callback that the caller sets later. Because the handlers read the callback fields
 * at click time, the setters may be called before or after the dialog is shown.
 */
package cn.com.garravo.android.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.garravo.android.R;

public class RegisterSuccessDialog extends Dialog {
	/**
	 * Null until setCloseListener is called. While it is null, tapping the close image does
	 * nothing.
	 */
	private CloseListener closeListener;
	private ImageView closeImage;
	private Button sureButton;
	private SureListener sureListener;

	public RegisterSuccessDialog(Context context) {
		super(context, R.style.CustomDialog);
		initViews(context);
	}

	/**
	 * Must run after initViews has looked up closeImage and sureButton. Otherwise the
	 * setOnClickListener calls would hit null fields.
	 */
	private void bindListeners() {
		closeImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (closeListener != null) {
					closeListener.onClose();
				}
			}
		});
		sureButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (sureListener != null) {
					sureListener.onSure();
				}
			}
		});
	}

	private void initViews(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View contentView = inflater.inflate(
				R.layout.dialog_register_success_layout, null);
		// A dim background with alpha 50 of 255 over full black is drawn behind the dialog
		// content.
		contentView.setBackgroundColor(Color.argb(50, 0, 0, 0));
		closeImage = (ImageView) contentView.findViewById(R.id.close_imageView);
		sureButton = (Button) contentView.findViewById(R.id.sure_button);
		setContentView(contentView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// With cancelling disabled, the back key does nothing. The dialog closes only when a
		// listener calls dismiss.
		setCancelable(false);
		bindListeners();
	}

	public void setCloseListener(CloseListener closeListener) {
		this.closeListener = closeListener;
	}

	public void setSureListener(SureListener sureListener) {
		this.sureListener = sureListener;
	}

	public interface CloseListener {
		public void onClose();
	}

	public interface SureListener {
		public void onSure();
	}
}
