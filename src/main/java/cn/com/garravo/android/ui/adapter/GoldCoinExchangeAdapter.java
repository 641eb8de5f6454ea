/*
 * Binds gold-coin exchange records into list rows through the holder pattern of BaseHolderAdapter.
 * Each row shows the credits, their money value and the update date.
 */
package cn.com.garravo.android.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.pager.BaseHolderAdapter;
import cn.com.garravo.android.utils.DateUtils;
import cn.com.garravo.android.utils.NumberUtils;
import cn.com.garravo.android.utils.StringUtils;

import com.garravo.dyc.api.entityview.GoldCoinExchangeView;

public class GoldCoinExchangeAdapter extends
		BaseHolderAdapter<GoldCoinExchangeView> {

	public GoldCoinExchangeAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.list_item_goldcoin_exchrecord_layout;
	}

	@Override
	protected ViewHolder createViewHolder(View view) {
		return new ExchangeRecordHolder(view);
	}

	@Override
	protected Long getItemId(GoldCoinExchangeView item) {
		// The record's own id serves as the list item id.
		return item.id;
	}

	private class ExchangeRecordHolder extends ViewHolder {

		private TextView bonusText;
		private TextView creditsText;
		private TextView timeText;

		public ExchangeRecordHolder(View view) {
			super();
			bonusText = (TextView) view
					.findViewById(R.id.goldcoin_exchrecord_bonusnum);
			creditsText = (TextView) view
					.findViewById(R.id.goldcoin_exchrecord_num);
			timeText = (TextView) view
					.findViewById(R.id.goldcoin_exchrecord_time);
		}

		@Override
		public void bind(int position, GoldCoinExchangeView item) {
			// Money value is credits divided by 100; for example, 250 credits become 2.5,
			// formatted to two decimals with a currency suffix.
			bonusText
					.setText(StringUtils.formatNumber(
							NumberUtils.divide(item.credits.intValue(), 100d),
							2, false, true)
							+ "元");
			creditsText.setText(item.credits + "");
			// The date pattern ends with a space, which is shown as part of the text.
			timeText.setText(DateUtils.format(item.updateTime,
					"yyyy-MM-dd "));
		}

	}

}
