/*
 * Builds an update-prompt dialog with an image and up to two buttons, left and right. Builder
 * stores each button's label and callback, plus whether the dialog can be cancelled. create()
 * inflates the layout, shows or hides each button according to whether its label is set, and
 * routes both buttons through one shared click listener that dispatches on view id. The prompt
 * image view is captured during create() so the caller can fill it afterwards.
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

public class UpdatePromptsDialog extends Dialog {

	/**
	 * The button ids are public so that callbacks can compare the `which` argument they receive
	 * against them.
	 */
	public static final int leftButtonId = R.id.btn_left;
	public static final int rightButtonId = R.id.btn_right;
	public static final int promptsImageId = R.id.iv_update_prompts;

	public UpdatePromptsDialog(Context context) {
		super(context, R.style.CustomDialog);
	}

	public static class Builder {
		private Context context;
		private String leftText;
		private String rightText;
		/**
		 * Defaults to true, so the back key closes the dialog unless setCancelable(false) is
		 * called.
		 */
		private boolean cancelable = true;
		DialogInterface.OnClickListener leftListener;
		DialogInterface.OnClickListener rightListener;
		private ImageView promptsImage;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Returns null until create() has run, because the field is only assigned there. Each
		 * later create() replaces it with the newest dialog's view.
		 */
		public ImageView getPromptsImage() {
			return promptsImage;
		}

		/**
		 * A null label hides the left button entirely, and the listener is then never attached.
		 */
		public Builder setLeftButton(String leftText, DialogInterface.OnClickListener listener) {
			this.leftText = leftText;
			this.leftListener = listener;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public Builder setRightButton(String rightText, DialogInterface.OnClickListener listener) {
			this.rightListener = listener;
			this.rightText = rightText;
			return this;
		}

		public UpdatePromptsDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			final UpdatePromptsDialog dialog = new UpdatePromptsDialog(context);
			View layout = inflater.inflate(R.layout.update_dialog_layout, null);
			LinearLayout buttonLayout = (LinearLayout) layout
					.findViewById(R.id.buttons_layout);

			this.promptsImage = (ImageView) layout
					.findViewById(promptsImageId);

			dialog.setContentView(layout, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

			// Shared by both buttons. For example, a tap on the left button gives id equal to
			// leftButtonId, which calls leftListener with the dialog and that id. A null listener
			// makes the tap a no-op.
			View.OnClickListener onClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int id = v.getId();
					if (id == UpdatePromptsDialog.leftButtonId) {
						if (Builder.this.leftListener != null) {
							Builder.this.leftListener.onClick(dialog, id);
						}
					} else if (id == UpdatePromptsDialog.rightButtonId) {
						if (Builder.this.rightListener != null) {
							Builder.this.rightListener.onClick(dialog, id);
						}
					}
				}
			};

			View leftButton = layout.findViewById(leftButtonId);
			View rightButton = layout.findViewById(rightButtonId);
			// The label goes into the tv_left child, while the click listener is attached to the
			// btn_left container view.
			if (this.leftText != null) {
				TextView leftTextView = (TextView) layout
						.findViewById(R.id.tv_left);
				leftTextView.setText(this.leftText);
				leftButton.setVisibility(View.VISIBLE);
				leftButton.setOnClickListener(onClickListener);
			} else {
				leftButton.setVisibility(View.GONE);
			}
			if (this.rightText != null) {
				TextView rightTextView = (TextView) layout
						.findViewById(R.id.tv_right);
				rightTextView.setText(this.rightText);

				rightButton.setVisibility(View.VISIBLE);
				rightButton.setOnClickListener(onClickListener);
			} else {
				rightButton.setVisibility(View.GONE);
			}
			dialog.setCancelable(this.cancelable);
			return dialog;
		}
	}
}
