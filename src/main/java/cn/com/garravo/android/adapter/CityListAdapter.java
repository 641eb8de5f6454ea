/*
 * BaseAdapter that lists CityListView entries by city name in the address-dialog row layout. The
 * list is set after construction through setCityList and is not copied, and nothing here notifies
 * the view when it changes. Rows follow the holder pattern: inflate once, keep the holder in the
 * view tag, rebind on reuse.
 */
package cn.com.garravo.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.garravo.android.R;

import com.garravo.dyc.api.entityview.CityListView;

import java.util.List;

public class CityListAdapter extends BaseAdapter {

	private Context context;
	private List<CityListView> cities;
	
	public CityListAdapter(Context context) {
		this.context = context;
	}
	
	public List<CityListView> getCityList() {
		return cities;
	}

	public void setCityList(List<CityListView> cities) {
		this.cities = cities;
	}

	@Override
	public int getCount() {
		// No null guard, so setCityList must be called before the view queries the adapter.
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position is used as the id, so it is only meaningful for the current list order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityViewHolder holder;
		View view = null;
		if (convertView == null) {
			// Each new row is inflated once without a parent; later calls reuse it through
			// convertView.
			view = LayoutInflater.from(context).inflate(R.layout.list_item_address_dialog, null);
			holder = new CityViewHolder(view);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (CityViewHolder) convertView.getTag();
		}
		holder.bindView(cities.get(position));
		return view;
	}
	
	private class CityViewHolder {
		
		TextView nameView;
		
		public CityViewHolder(View convertView) {
			nameView = (TextView) convertView.findViewById(R.id.item_address_dialog_textView);
		}
		
		public void bindView(CityListView cityListView) {
			// Only the city name is shown; the rest of the entry is reachable through getItem.
			nameView.setText(cityListView.getCityName());
		}
		
	}

}
