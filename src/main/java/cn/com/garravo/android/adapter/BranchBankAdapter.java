/*
 * BaseAdapter that lists BranchBankView entries by branch-bank name in the branch-dialog row
 * layout. The list is supplied through setBranchBanks after construction; setting it does not
 * notify the view, so a refresh has to follow if the adapter is already attached. getView inflates
 * each row once and caches a holder in the view tag for recycled rows.
 */
package cn.com.garravo.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.garravo.android.R;

import com.garravo.dyc.api.entityview.BranchBankView;

import java.util.List;

public class BranchBankAdapter extends BaseAdapter {
	
	private Context context;
	private List<BranchBankView> branchBanks;

	public BranchBankAdapter(Context context) {
		this.context = context;
	}
	
	public List<BranchBankView> getBranchBanks() {
		return branchBanks;
	}

	public void setBranchBanks(List<BranchBankView> branchBanks) {
		this.branchBanks = branchBanks;
	}

	@Override
	public int getCount() {
		// Reads the list directly, so a list must be set before the attached view asks for the
		// count.
		return branchBanks.size();
	}

	@Override
	public Object getItem(int position) {
		return branchBanks.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they are stable only while the list is unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BranchBankViewHolder holder;
		View view = null;
		if (convertView == null) {
			// Inflated without a parent, sharing the row layout that BankListInfoAdapter uses.
			view = LayoutInflater.from(context).inflate(R.layout.list_item_branch_dialog, null);
			holder = new BranchBankViewHolder(view);
			view.setTag(holder);
		} else {
			view = convertView;
			// Recycled rows come from this adapter, so the tag holds the holder created on the
			// first pass.
			holder = (BranchBankViewHolder) convertView.getTag();
		}
		holder.bindView(branchBanks.get(position));
		return view;
	}
	
	private class BranchBankViewHolder {
		
		TextView nameView;
		
		public BranchBankViewHolder(View convertView) {
			nameView = (TextView) convertView.findViewById(R.id.item_address_dialog_textView);
		}
		
		public void bindView(BranchBankView branchBankView) {
			// The text is the branch-bank name taken through the view object's getter.
			nameView.setText(branchBankView.getBranchBankName());
		}
	}

}
