/*
 * A dialog with a verification image, an input field, and up to two buttons separated by a
 * divider. Views are inflated and click handlers bound in the constructor. Each handler forwards
 * to a callback interface the caller supplies later through setLeftButton, setRightButton or
 * setImageListener. When the dialog window is created, the soft keyboard is requested and the
 * window resizes for it. Back-press cancelling is off, so the caller's callbacks decide when to
 * dismiss.
 */
package cn.com.garravo.android.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garravo.android.R;

public class VerificationDialog extends Dialog {
	private ImageView verificationImage;
	private EditText verificationInput;
	private LeftClickListener leftListener;
	private TextView leftText;
	private RightClickListener rightListener;
	private LinearLayout leftButton;
	private LinearLayout rightButton;
	private TextView rightText;
	/**
	 * Called when the verification image is tapped. The image listener is set separately from the
	 * buttons, and while it is null a tap on the image does nothing.
	 */
	private ImageClickListener imageListener;
	/**
	 * Shared by both buttons. Hiding either button also hides the divider, and no method here
	 * makes it visible again, so it stays hidden even if a later call shows that button.
	 */
	private View buttonDivider;

	public VerificationDialog(Context context) {
		super(context, R.style.CustomDialog);
		initViews(context);
	}

	/**
	 * Handlers read the listener fields when a click happens, so callbacks set after construction
	 * still take effect.
	 */
	private void bindListeners() {
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (leftListener != null) {
					leftListener.onLeftClick();
				}
			}
		});

		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (rightListener != null) {
					rightListener.onRightClick();
				}
			}
		});
		verificationImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (imageListener != null) {
					imageListener.onImageClick();
				}
			}
		});
	}

	private void initViews(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_verification_layout, null);
		verificationImage = (ImageView) view
				.findViewById(R.id.iv_verification);
		verificationInput = (EditText) view.findViewById(R.id.et_verification);
		
		buttonDivider = view.findViewById(R.id.button_divider);
		leftButton = (LinearLayout) view.findViewById(R.id.left_button);
		rightButton = (LinearLayout) view.findViewById(R.id.right_button);
		leftText = (TextView) view.findViewById(R.id.tv_left);
		rightText = (TextView) view.findViewById(R.id.tv_right);

		setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		setCancelable(false);
		// getWindow() is checked for null before the window animation style is applied.
		Window window = getWindow();
		if (window != null) {
			window.setWindowAnimations(R.style.RechargeConfirmDialogAnimation);
		}
		bindListeners();
	}

	/**
	 * Takes a colour resource id, which is resolved through getResources().getColor.
	 */
	public void setLeftTextColor(int colorId) {
		if (leftText != null) {
			leftText.setTextColor(getContext().getResources().getColor(colorId));
		}
	}

	public void setImageListener(ImageClickListener l) {
		imageListener = l;
	}

	/**
	 * A null label hides the left button and the divider, but the listener is still stored. The
	 * listener is not called while the button is gone.
	 */
	public void setLeftButton(String content, LeftClickListener listener) {
		if (content == null) {
			leftButton.setVisibility(View.GONE);
			buttonDivider.setVisibility(View.GONE);
		} else {
			leftText.setText(content);
			leftButton.setVisibility(View.VISIBLE);
		}
		leftListener = listener;
	}

	public void setRightButton(String content, RightClickListener listener) {
		if (content == null) {
			rightButton.setVisibility(View.GONE);
			buttonDivider.setVisibility(View.GONE);
		} else {
			rightText.setText(content);
			rightButton.setVisibility(View.VISIBLE);
		}
		rightListener = listener;
	}

	public void setRightTextColor(int colorId) {
		if (rightText != null) {
			rightText.setTextColor(getContext()
					.getResources().getColor(colorId));
		}
	}

	public void setLeftBackground(int resId) {
		if (leftButton != null) {
			leftButton.setBackgroundResource(resId);
		}
	}

	public void setRightBackground(int resId) {
		if (rightButton != null) {
			rightButton.setBackgroundResource(resId);
		}
	}

	public interface LeftClickListener {
		public void onLeftClick();
	}

	public interface RightClickListener {
		public void onRightClick();
	}

	public interface ImageClickListener {
		public void onImageClick();
	}

	/**
	 * The soft-input mode is set on the window before super.onCreate. SOFT_INPUT_STATE_VISIBLE
	 * asks for the keyboard when the dialog gets focus, and ADJUST_RESIZE shrinks the window so
	 * that the input field stays in view.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		super.onCreate(savedInstanceState);
	}

}
