/*
 * Shows one page of a shared PopularItem list as a grid of icons, for a grid placed inside a
 * ViewPager page. page and pageSize turn each local grid position into a global list index, and
 * getCount, getItem, getItemId and getView all use that same mapping.
 */
package cn.com.garravo.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.event.PopularItem;

import java.util.List;

/**
 * ViewPager中显示的GridView的adapter
 */
public class PopularActivityAdapter extends BaseAdapter {

    private List<PopularItem> activities;
    private LayoutInflater inflater;
    private int page;
    private int pageSize;

    public PopularActivityAdapter(Context context, List<PopularItem> activities, int page, int pageSize) {
        inflater = LayoutInflater.from(context);
        this.activities = activities;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public int getCount() {
        // Full pages report pageSize and the last page reports the remainder: with 10 items and
        // pageSize 8, page 0 gets 8 and page 1 gets 10 - 8 = 2.
        return activities.size() > (page + 1) * pageSize ? pageSize :  activities.size() - page * pageSize;
    }

    @Override
    public Object getItem(int position) {
        return activities.get(page * pageSize + position);
    }

    @Override
    public long getItemId(int position) {
        // The global index doubles as the row id.
        return page * pageSize + position;
    }

    static class PopularActivityViewHolder {
        public ImageView icon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PopularActivityViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_view_popular_activities_item_layout, parent, false);
            holder = new PopularActivityViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_activity_icon);
            convertView.setTag(holder);
        } else {
            holder = (PopularActivityViewHolder) convertView.getTag();
        }
        // Converted to the global index before the list lookup; with pageSize 8, position 1 on
        // page 1 reads element 9.
        position = page * pageSize + position;
        holder.icon.setImageResource(activities.get(position).iconResId);
        return convertView;
    }
}
