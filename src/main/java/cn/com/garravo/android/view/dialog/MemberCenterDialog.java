/*
 * Builds a configurable member-center popup. Callers chain Builder setters to record texts, image
 * URLs, a style and one click listener, then call create. create inflates one layout, hides the
 * sections the chosen style does not use, fills the remaining views and wires both bottom buttons
 * to the listener. The dialog class itself only applies the CustomDialog theme, and all content
 * work happens in Builder.create, so setters called after create do not affect a dialog already
 * built. A button press reports the clicked view's id, LEFT_BUTTON_ID or RIGHT_BUTTON_ID, as the
 * which argument.
 */
package cn.com.garravo.android.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.utils.ImageLoader;
import cn.com.garravo.android.utils.StringUtils;

public class MemberCenterDialog extends Dialog {
	/**
	 * Style codes read by the switch in create; each code chooses which parts of the layout are
	 * set to GONE.
	 */
	public static final int STYLE_TEXT_ONLY = 0;
	public static final int STYLE_SINGLE_BOTTOM = 1;
	public static final int STYLE_IMAGE_ONLY = 2;
	public static final int STYLE_CENTER_IMAGE= 3;

	/**
	 * These are passed as which to the click listener, so callers compare against them to tell the
	 * two buttons apart.
	 */
	public static final int LEFT_BUTTON_ID = R.id.tv_bottom_left_button;
	public static final int RIGHT_BUTTON_ID = R.id.tv_bottom_right_button;

	public MemberCenterDialog(Context context) {
		super(context, R.style.CustomDialog);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String leftButtonText;
		private String rightButtonText;
		private String leftText;
		private String rightText;
		private String bottomText;
		private String remarkText;
		private String leftImageUrl;
		private String rightImageUrl;
		/**
		 * Default background for the right button; setRightButtonBackground replaces it.
		 */
		private int rightButtonBackground = R.drawable.dialog_right_button_shap;
		/**
		 * Both setDialogClickListener and setButtonClickListener write this field, so whichever is
		 * called last is the one create wires in; while it is null, button clicks do nothing.
		 */
		DialogInterface.OnClickListener buttonClickListener;
		/**
		 * Defaults to 0, which is STYLE_TEXT_ONLY, when setStyle is never called; a value outside
		 * 0 to 3 matches no case, so the switch hides nothing.
		 */
		private int style;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setStyle(int style) {
			this.style = style;
			return this;
		}

		public Builder setDialogClickListener(DialogInterface.OnClickListener listener) {
			this.buttonClickListener = listener;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * Create the custom dialog
		 */
		public MemberCenterDialog create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final MemberCenterDialog dialog = new MemberCenterDialog(context);
			View layout = inflater.inflate(R.layout.member_center_dialog_layout, null);
			TextView titleTextView = (TextView) layout.findViewById(R.id.tv_title);
			LinearLayout titleLayout = (LinearLayout) layout.findViewById(R.id.title_layout);
			LinearLayout singleBottomLayout = (LinearLayout) layout.findViewById(R.id.ll_bottom_single_layout);
			LinearLayout imageLayout = (LinearLayout) layout.findViewById(R.id.ll_center_layout);
			ImageView leftImage = (ImageView) layout.findViewById(R.id.iv_left_image);
			ImageView rightImage = (ImageView) layout.findViewById(R.id.iv_right_image);
			ImageView centerImage = (ImageView) layout.findViewById(R.id.iv_center_image);
			LinearLayout doubleLayout = (LinearLayout) layout.findViewById(R.id.bottom_double_text_layout);
			TextView doubleTextLeft = (TextView) layout.findViewById(R.id.tv_bottom_left);
			TextView doubleTextRight = (TextView) layout.findViewById(R.id.tv_bottom_right);
			TextView singleTextView = (TextView) layout.findViewById(R.id.tv_bottom_single);
			TextView remarkTextView = (TextView) layout.findViewById(R.id.tv_bottom_single_remark);
			TextView leftButton = (TextView) layout.findViewById(R.id.tv_bottom_left_button);
			TextView rightButton = (TextView) layout.findViewById(R.id.tv_bottom_right_button);
			// Full-width, full-height params make the inflated view fill the dialog's window.
			dialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

			// Example: STYLE_SINGLE_BOTTOM hides the single bottom block and the right button,
			// keeping the title, image row and two-column texts; STYLE_CENTER_IMAGE keeps both
			// buttons but hides the image row and the two-column texts.
			switch (style) {
			case STYLE_TEXT_ONLY:
				titleLayout.setVisibility(View.GONE);
				rightImage.setVisibility(View.GONE);
				centerImage.setVisibility(View.GONE);
				doubleLayout.setVisibility(View.GONE);
				rightButton.setVisibility(View.GONE);
				break;
			case STYLE_SINGLE_BOTTOM:
				singleBottomLayout.setVisibility(View.GONE);
				rightButton.setVisibility(View.GONE);
				break;
			case STYLE_IMAGE_ONLY:
				rightImage.setVisibility(View.GONE);
				centerImage.setVisibility(View.GONE);
				doubleLayout.setVisibility(View.GONE);
				rightButton.setVisibility(View.GONE);
				break;
			case STYLE_CENTER_IMAGE:
				imageLayout.setVisibility(View.GONE);
				doubleLayout.setVisibility(View.GONE);
				break;
			}

			if (StringUtils.isNotEmpty(title)) {
				titleTextView.setText(title);
			}

			// An empty left label falls back to a string resource; the default is written back
			// into the builder field, so a later create on the same builder reuses it.
			if (StringUtils.isEmpty(leftButtonText)) {
				leftButtonText = StringUtils.getString(context, R.string.lockpattern_confirm_button_Know);
			}

			leftButton.setText(leftButtonText);
			// The right label is applied even when null, unlike the optional texts below, which
			// keep the layout's own text when empty.
			rightButton.setText(rightButtonText);
			rightButton.setBackgroundResource(rightButtonBackground);

			if (StringUtils.isNotEmpty(bottomText)) {
				singleTextView.setText(bottomText);
			}
			if (StringUtils.isNotEmpty(remarkText)) {
				remarkTextView.setText(remarkText);
			}

			if (StringUtils.isNotEmpty(leftText)) {
				doubleTextLeft.setText(leftText);
			}

			if (StringUtils.isNotEmpty(rightText)) {
				doubleTextRight.setText(rightText);
			}
			// Images load only for non-empty URLs; otherwise each ImageView keeps what the layout
			// supplies.
			if (StringUtils.isNotEmpty(leftImageUrl)) {
				ImageLoader.loadImage(context, leftImageUrl, leftImage);
			}
			if (StringUtils.isNotEmpty(rightImageUrl)) {
				ImageLoader.loadImage(context, rightImageUrl, rightImage);
			}

			// One listener serves both buttons and forwards the clicked view's id as which; it
			// does not dismiss the dialog, so the caller's listener must do that if needed.
			View.OnClickListener onClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int which = v.getId();
					switch (which) {
					case LEFT_BUTTON_ID:
						if (buttonClickListener != null)
							buttonClickListener.onClick(dialog, which);
						return;
					case RIGHT_BUTTON_ID:
						if (buttonClickListener != null)
							buttonClickListener.onClick(dialog, which);
						return;
					default:
						return;
					}
				}
			};

			// Cancelable, so the back key can close the popup without either button being pressed.
			dialog.setCancelable(true);
			leftButton.setOnClickListener(onClickListener);
			rightButton.setOnClickListener(onClickListener);

			return dialog;
		}

		public Builder setRightButtonBackground(int rightButtonBackground) {
			this.rightButtonBackground = rightButtonBackground;
			return this;
		}

		public Builder setButtonClickListener(DialogInterface.OnClickListener listener) {
			this.buttonClickListener = listener;
			return this;
		}

		public Builder setLeftButtonText(String leftButtonText) {
			this.leftButtonText = leftButtonText;
			return this;
		}

		public Builder setRightButtonText(String rightButtonText) {
			this.rightButtonText = rightButtonText;
			return this;
		}

		public Builder setBottomText(String bottomText) {
			this.bottomText = bottomText;
			return this;
		}

		public Builder setRemarkText(String text) {
			this.remarkText = text;
			return this;
		}

		public Builder setLeftText(String leftText) {
			this.leftText = leftText;
			return this;
		}

		public Builder setRightText(String rightText) {
			this.rightText = rightText;
			return this;
		}

		public Builder setLeftImageUrl(String leftImageUrl) {
			this.leftImageUrl = leftImageUrl;
			return this;
		}

		public Builder setRightImageUrl(String rightImageUrl) {
			this.rightImageUrl = rightImageUrl;
			return this;
		}
	}
}
