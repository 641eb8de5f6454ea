/*
 * Plain BaseAdapter over a fixed list of BankListInfoView handed in at construction, showing each
 * entry's name in the branch-dialog row layout. getView follows the holder pattern: a new row is
 * inflated once, its holder is stored in the view tag, and recycled rows reuse that holder instead
 * of looking views up again.
 */
package cn.com.garravo.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.garravo.android.R;

import com.garravo.dyc.api.entityview.BankListInfoView;

import java.util.List;

public class BankListInfoAdapter extends BaseAdapter{
	
	private Context context;
	private List<BankListInfoView> items;
	
	public BankListInfoAdapter(Context context, List<BankListInfoView> banks) {
		this.context = context;
		this.items = banks;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be built before data arrives; getItem
		// and getView still index the list directly.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are only stable while the list order stays the
		// same.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BankListInfoViewHolder holder;
		View view = null;
		if(convertView == null) {
			// Inflated with no parent, so the layout's root layout params are not applied against
			// the list.
			view = LayoutInflater.from(context).inflate(R.layout.list_item_branch_dialog, null);
			holder = new BankListInfoViewHolder(view);
			view.setTag(holder);
		} else {
			view = convertView;
			// A recycled row always comes from this adapter's own getView, so its tag is the
			// holder stored on the first pass.
			holder = (BankListInfoViewHolder) convertView.getTag();
		}
		holder.bindView(items.get(position));
		return view;
	}
	
	private class BankListInfoViewHolder {
		
		TextView nameView;
		
		public BankListInfoViewHolder(View convertView) {
			nameView = (TextView) convertView.findViewById(R.id.item_address_dialog_textView);
		}
		
		public void bindView(BankListInfoView view) {
			nameView.setText(view.name);
		}
		
	}
}
