/*
 * Shows a commission record as a one-line calculation, money = yield * rate%, with a confirm
 * button and a close image that both dismiss it. The caller sets the record with setRecord. The
 * text is built from that record inside show(), so the record has to be set before show() is
 * called, and setting it while the dialog is showing does not refresh the text.
 */
package cn.com.garravo.android.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.utils.StringUtils;

import com.garravo.dyc.api.entityview.PromotInvestRecordView;

public class UserCommisionRecordDialog extends Dialog {
	private Button sureButton;
	private TextView calculateText;
	/**
	 * May stay null. In that case show() leaves the calculation text as it is in the layout.
	 */
	private PromotInvestRecordView record;
	private ImageView closeImage;

	public UserCommisionRecordDialog(Context context) {
		super(context, R.style.CustomDialog);
		initViews(context);
	}

	/**
	 * Each missing numeric field counts as 0. For example, a rate of 0.05 is multiplied by 100 and
	 * appended as 5.0%, after money and yield, each passed to StringUtils.formatNumber with 2 as
	 * the precision argument. The rate itself is not run through formatNumber, so its digits
	 * follow Java's default double-to-string conversion.
	 */
	private void updateCalculation() {
		if (record != null) {
			Double money = record.getMoney() == null ? 0 : record.getMoney().doubleValue();
			double investMoney = record.getInvestMoney() == null ? 0 : record.getInvestMoney().doubleValue();
			Double yield = record.getYield() == null ? 0 : record.getYield().doubleValue();
			Double commisionRate = record.getRate() == null ? 0 : record
					.getRate().doubleValue();
			int days = record.getCycle();
			StringBuilder calculateExpression = new StringBuilder();
			calculateExpression
					.append(StringUtils.formatNumber(money, 2))
					.append(" = ")
					.append(StringUtils.formatNumber(yield, 2))
					.append(" * ")
					.append(commisionRate * 100).append("%");
			calculateText.setText(calculateExpression);
		}
	}

	private void initViews(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View contentView = inflater
				.inflate(R.layout.dialog_user_commision, null);
		contentView.setBackgroundColor(Color.argb(50, 0, 0, 0));
		calculateText = (TextView) contentView
				.findViewById(R.id.calculate_commision_textView);
		sureButton = (Button) contentView.findViewById(R.id.sure_button);
		sureButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UserCommisionRecordDialog.this.dismiss();
			}
		});
		closeImage = (ImageView) contentView.findViewById(R.id.close_imageView);
		closeImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserCommisionRecordDialog.this.dismiss();
			}
		});
		// Set without explicit layout parameters, unlike the other dialogs here that pass
		// match-parent on both axes.
		setContentView(contentView);
		setCancelable(true);
	}

	public void setRecord(PromotInvestRecordView record) {
		this.record = record;
	}

	@Override
	public void show() {
		// The text is rebuilt before super.show(), so each show picks up the record that is
		// current at that moment.
		updateCalculation();
		super.show();
	}
}
