/*
 * Shows a rank popup whose only dynamic value is the remaining difference, read from a
 * MyPromotRankView at display time. setRankView must be called before show, because show refreshes
 * the text from that object before displaying.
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

import com.garravo.dyc.api.entityview.MyPromotRankView;

public class MyRankDialog extends Dialog {
	private TextView diffMoneyView;
	private Button sureButton;
	private ImageView closeImage;
	private MyPromotRankView rankView;

	public MyRankDialog(Context context) {
		super(context, R.style.CustomDialog);
		initView(context);
	}

	/**
	 * 更新差额信息
	 */
	private void updateDiffMoney() {
		// When the rank is not attainable the field shows a fixed placeholder; otherwise the
		// difference is converted to double and formatted by StringUtils.formatNumber with an
		// argument of 2.
		if (rankView.getRankAble()) {
			double diffMoney = rankView.getDiffMoney().doubleValue();
			diffMoneyView.setText(StringUtils.formatNumber(diffMoney,2));
		} else {
			diffMoneyView.setText("无");
		}
	}

	private void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.dialog_rank_layout, null);
		// Semi-transparent black backdrop, alpha 50 of 255, behind the content.
		view.setBackgroundColor(Color.argb(50, 0, 0, 0));

		diffMoneyView = (TextView) view.findViewById(R.id.rank_diff_money_textView);
		sureButton = (Button) view.findViewById(R.id.sure_button);
		// The confirm button and the close icon both simply dismiss; nothing is reported back to
		// the caller.
		sureButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		closeImage = (ImageView) view.findViewById(R.id.close_imageView);
		closeImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		super.setContentView(view);
		super.setCancelable(true);
	}

	public void setRankView(MyPromotRankView rankView) {
		this.rankView = rankView;
	}

	@Override
	public void show() {
		updateDiffMoney();
		super.show();
	}

}
