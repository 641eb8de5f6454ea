/*
 * Builds a dialog that shows a title, up to five text lines and one bottom button. Builder
 * collects the text, the title colour and one click callback. create() then inflates the layout,
 * fills the views, and wires only the bottom button to that callback. The dialog itself has no
 * state, and each create() call produces a new dialog from the builder's current values.
 */
package cn.com.garravo.android.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garravo.android.R;

public class SmallAccountDesDialog extends Dialog {

	/**
	 * The bottom button's view id is kept as a constant so the click switch in create() can use it
	 * as a case label.
	 */
	public static final int bottomButtonId = R.id.bottom_button;

	public SmallAccountDesDialog(Context context) {
		super(context, R.style.CustomDialog);
	}

	public static class Builder {
		private Context context;
		/**
		 * Receives the dialog and the clicked view id as `which`, and is called only for the
		 * bottom button.
		 */
		DialogInterface.OnClickListener listener;
		private String lineOne;
		private String lineTwo;
		private String lineThree;
		private String lineFour;
		private String lineFive;
		/**
		 * A colour resource id. The default of 0 means no colour is applied, and create() keeps
		 * the layout's own title colour.
		 */
		private int titleColor;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Takes a colour resource id, not an ARGB value, because create() resolves it through
		 * getResources().getColor.
		 */
		public Builder setTitleColor(int color) {
			this.titleColor = color;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setListener(DialogInterface.OnClickListener listener) {
			this.listener = listener;
			return this;
		}

		public Builder setLineOne(String lineOne) {
			this.lineOne = lineOne;
			return this;
		}

		public Builder setLineTwo(String lineTwo) {
			this.lineTwo = lineTwo;
			return this;
		}

		public Builder setLineThree(String lineThree) {
			this.lineThree = lineThree;
			return this;
		}

		public Builder setLineFour(String lineFour) {
			this.lineFour = lineFour;
			return this;
		}

		public Builder setLineFive(String lineFive) {
			this.lineFive = lineFive;
			return this;
		}

		/**
		 * Read in create(). A null title leaves the layout's title text unchanged.
		 */
		private String title;

		/**
		 * The text lines are set even when null, which leaves that line empty. Only the title and
		 * the title colour fall back to the layout's defaults when they are unset.
		 */
		public SmallAccountDesDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			final SmallAccountDesDialog dialog = new SmallAccountDesDialog(
					context);
			View layout = inflater.inflate(
					R.layout.small_account_des_dialog_layout, null);
			View buttonView = layout.findViewById(R.id.bottom_button);
			TextView lineOneTextView = (TextView) layout
					.findViewById(R.id.tv_line_one);
			TextView lineTwoTextView = (TextView) layout
					.findViewById(R.id.tv_line_two);
			TextView lineThreeTextView = (TextView) layout
					.findViewById(R.id.tv_line_three);
			TextView lineFourTextView = (TextView) layout
					.findViewById(R.id.tv_line_four);
			TextView lineFiveTextView = (TextView) layout
					.findViewById(R.id.tv_line_five);
			TextView titleTextView = (TextView) layout
					.findViewById(R.id.title_textview);
			dialog.setContentView(layout, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			if (this.title != null) {
				titleTextView.setText(this.title);
			}
			// Any positive value is treated as a resource id. The value 0 skips the lookup.
			if (this.titleColor > 0) {
				titleTextView.setTextColor(context.getResources().getColor(
						this.titleColor));
			}

			if (lineOneTextView != null) {
				lineOneTextView.setText(this.lineOne);
			}
			if (lineTwoTextView != null) {
				lineTwoTextView.setText(this.lineTwo);
			}
			if (lineThreeTextView != null) {
				lineThreeTextView.setText(this.lineThree);
			}
			if (lineFourTextView != null) {
				lineFourTextView.setText(this.lineFour);
			}
			if (lineFiveTextView != null) {
				lineFiveTextView.setText(this.lineFive);
			}
			View.OnClickListener onClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The clicked view's id is passed to the listener as `which`, so a callback
					// sees bottomButtonId.
					int which = v.getId();
					switch (which) {
					case bottomButtonId:
						if (Builder.this.listener != null) {
							Builder.this.listener.onClick(dialog, which);
						}
						break;

					default:
						break;
					}

				}
			};

			// Unlike the other dialogs here, this one can be closed with the back key without the
			// listener being called.
			dialog.setCancelable(true);
			buttonView.setOnClickListener(onClickListener);

			return dialog;
		}
	}
}
