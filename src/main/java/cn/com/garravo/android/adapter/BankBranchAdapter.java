/*
 * Supplies BaseHolderAdapter with the layout for bank-branch rows and a per-item id, with a
 * private holder that looks up the branch-name text view in each inflated row. Every item reports
 * the same id, 0.
 */
package cn.com.garravo.android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.pager.BaseHolderAdapter;

import com.garravo.dyc.api.entityview.BankBranchView;

/**
 * Row type for BankBranchView items; the base class drives inflation and binding through the
 * overridden hooks below.
 */
public class BankBranchAdapter extends BaseHolderAdapter<BankBranchView> {

	public BankBranchAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.list_item_bank_branch;
	}

	@Override
	protected Long getItemId(BankBranchView item) {
		return 0L;
	}

	@Override
	protected ViewHolder createViewHolder(View convertView) {
		return null;
	}
	
	private class BankBranchViewHolder extends ViewHolder {
		
		TextView nameView;
		
		public BankBranchViewHolder(View convertView) {
			nameView= findView(convertView, R.id.tv_bank_branch_name);
		}

		@Override
		public void bind(int position, BankBranchView item) {
		}
	}
}
