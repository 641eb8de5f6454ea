/*
 * Runs a recharge confirmation sheet that shows a phone number, lets the user request an SMS code
 * and type it, and offers confirm and back-out buttons. initView inflates the layout, caches the
 * views in fields and binds the three clickable areas once. Each click is forwarded to whichever
 * LeftClickListener, RightClickListener or SendCodeListener is stored at that moment, so listeners
 * can be set or replaced after construction. Callers switch the send-code control with
 * enableSendCode and disableSendCode, and switch the notice with showNotice and hideNotice.
 */
package cn.com.garravo.android.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garravo.android.R;

public class RechargeConfirmDialog extends Dialog {

	private TextView titleView;
	private TextView phoneView;
	private TextView sendCodeView;
	private EditText codeInput;
	private TextView leftTextView;
	private TextView rightTextView;
	private LinearLayout leftButton;
	private LinearLayout rightButton;
	private TextView noticeView;

	private LeftClickListener leftListener;
	private RightClickListener rightListener;
	private SendCodeListener sendCodeListener;

	public RechargeConfirmDialog(Context context) {
		super(context, R.style.CustomDialog);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.recharge_confirm_dialog_layout, null);
		titleView = (TextView) view.findViewById(R.id.tv_confirm_title);
		phoneView = (TextView) view.findViewById(R.id.tv_phone_number);
		sendCodeView = (TextView) view.findViewById(R.id.tv_send_msg_code);
		noticeView = (TextView) view.findViewById(R.id.tv_msg_notice);
		codeInput = (EditText) view.findViewById(R.id.et_msg_code_input);
		leftTextView = (TextView) view.findViewById(R.id.left_textview);
		rightTextView = (TextView) view.findViewById(R.id.right_textview);
		leftButton = (LinearLayout) view.findViewById(R.id.left_button);
		rightButton = (LinearLayout) view.findViewById(R.id.right_button);
		setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		// The back key cannot close it and no click handler dismisses on its own, so it closes
		// only through dismiss or dismissIfShowing.
		setCancelable(false);
		Window window = getWindow();
		if(window != null) {
			// getWindow can return null, hence the check before setting the enter and exit
			// animation style.
			window.setWindowAnimations(R.style.RechargeConfirmDialogAnimation);
		}
		bindListeners();
	}

	private void bindListeners() {
		// Handlers read the listener fields at click time; a null listener makes the click a
		// no-op.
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
		sendCodeView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (sendCodeListener != null) {
					sendCodeListener.onSendCode();
				}
			}
		});
	}

	public void showNotice() {
		if (noticeView != null) {
			// Only an INVISIBLE notice is made visible, so a notice in GONE state stays hidden;
			// INVISIBLE keeps its space reserved, so toggling does not shift the layout.
			if(noticeView.getVisibility() == View.INVISIBLE) {
				noticeView.setVisibility(View.VISIBLE);
			}
		}
	}

	public void setSendCodeListener(SendCodeListener sendCodeListener) {
		this.sendCodeListener = sendCodeListener;
	}

	public void setTitle(String text) {
		if (titleView != null && text != null) {
			titleView.setText(text);
		}
	}

	/**
	 * The text is optional, and null keeps the current label, but the listener is always replaced,
	 * so passing null clears an earlier one.
	 */
	public void setLeftButton(String text, LeftClickListener leftListener) {
		if (leftTextView != null && text != null) {
			leftTextView.setText(text);
		}
		this.leftListener = leftListener;
	}

	public void setRightButton(String text, RightClickListener rightListener) {
		if (rightTextView != null && text != null) {
			rightTextView.setText(text);
		}
		this.rightListener = rightListener;
	}

	public void hideNotice() {
		if (noticeView != null) {
			if(noticeView.getVisibility() == View.VISIBLE) {
				noticeView.setVisibility(View.INVISIBLE);
			}
		}
	}

	public void setPhone(String text) {
		if (phoneView != null && text != null) {
			phoneView.setText(text);
		}
	}

	public void enableSendCode() {
		if (sendCodeView != null) {
			// Clickability and background colour change together; after disableSendCode the grey
			// background marks the state in which taps do not reach the listener.
			sendCodeView.setClickable(true);
			sendCodeView.setBackgroundColor(getContext().getResources().getColor(R.color.title_bar_text_color_normal));
		}
	}

	public void setSendCodeText(String text) {
		if (sendCodeView != null && text != null) {
			sendCodeView.setText(text);
		}
	}

	public void disableSendCode() {
		if (sendCodeView != null) {
			sendCodeView.setClickable(false);
			sendCodeView.setBackgroundColor(getContext().getResources().getColor(R.color.common_text_color_grey));
		}
	}

	public void dismissIfShowing() {
		// Dismisses only while the dialog is showing.
		if (this != null && this.isShowing()) {
			this.dismiss();
		}
	}

	public void focusCodeInput() {
		if (codeInput != null) {
			// Makes the field focusable in touch mode before requesting focus, then asks the input
			// method manager to show the keyboard for it.
			codeInput.setFocusable(true);
			codeInput.setFocusableInTouchMode(true);
			codeInput.requestFocus();
			InputMethodManager manager=((InputMethodManager)codeInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
			manager.showSoftInput(codeInput, 0);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    // Asks for the keyboard to be shown when the window gains focus and for the window to
	    // resize around it, so the content shrinks rather than sitting behind the keyboard.
	    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE|
	        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); 
		super.onCreate(savedInstanceState);
	}

	public interface SendCodeListener {
		public void onSendCode();
	}

	public interface RightClickListener {
		public void onRightClick();
	}

	public interface LeftClickListener {
		public void onLeftClick();
	}
}
