/*
 * Lists the child orders of an investment, one row per item, showing a running number, the child
 * order name and its amount.
 */
package cn.com.garravo.android.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.pager.BaseHolderAdapter;

import com.garravo.dyc.api.entityview.InvestChildOrderView;

public class InvestChildOrderAdapter extends
		BaseHolderAdapter<InvestChildOrderView> {
	private Context context;

	public InvestChildOrderAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.list_item_loan_detail_list_layout;
	}

	@Override
	protected ViewHolder createViewHolder(View view) {
		return new ChildOrderHolder(view);
	}

	@Override
	protected Long getItemId(InvestChildOrderView item) {
		// The child borrow id is used as the list item id.
		return item.childBorrowId;
	}

	private class ChildOrderHolder extends ViewHolder {
		private TextView idText;
		private TextView nameText;
		private TextView amountText;

		public ChildOrderHolder(View view) {
			super();
			idText = (TextView) view.findViewById(R.id.tv_child_order_id);
			nameText = (TextView) view.findViewById(R.id.tv_child_order_name);
			amountText = (TextView) view
					.findViewById(R.id.tv_child_order_loan_amount);
		}

		@Override
		public void bind(int position, InvestChildOrderView item) {
			// The running number counts from 1, so position 0 shows "1".
			idText.setText(String.valueOf(position + 1));
			nameText.setText(item.childBorrowName);
			amountText.setText(item.amount);
		}
	}
}
