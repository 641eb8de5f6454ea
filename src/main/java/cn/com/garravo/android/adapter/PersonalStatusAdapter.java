/*
 * Shows a list of plain status strings, one TextView per row, inflated from the personal-status
 * item layout. getView keeps a StatusViewHolder in each new row's tag so recycled rows skip the
 * view lookup.
 */
package cn.com.garravo.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.garravo.android.R;

import java.util.List;

public class PersonalStatusAdapter extends BaseAdapter {
	
	List<String> statuses;
	Context context;
	
	public PersonalStatusAdapter(List<String> statuses, Context context) {
		this.statuses = statuses;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list reads as empty, so a list-less adapter shows nothing instead of failing in
		// the count.
		return statuses == null ? 0 : statuses.size();
	}

	@Override
	public Object getItem(int position) {
		return statuses.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StatusViewHolder holder = null;
		if(convertView == null) {
			// The framework-provided convertView is replaced with a fresh row only when nothing is
			// available to recycle.
			convertView = View.inflate(context, R.layout.personal_staus_item, null);
			holder = new StatusViewHolder();
			holder.statusView = (TextView) convertView.findViewById(R.id.tv_status);
			convertView.setTag(holder);
		} else {
			holder = (StatusViewHolder) convertView.getTag();
		}
		String status = statuses.get(position);
		holder.statusView.setText(status);
		return convertView;
	}
	
	/**
	 * Holds the single text view of a row so it is looked up only once per inflated view.
	 */
	class StatusViewHolder {
		TextView statusView;
	}

}
