/*
 * Fills a grid of menu cells from a list of MineMenuItem, each cell showing an icon, a title, an
 * optional styled subtitle and a red dot. getView inflates a cell once, keeps its child views in a
 * MineActionViewHolder stored as the view tag, and on reuse resets every field so nothing carries
 * over from the cell's previous item. setItems swaps the list and triggers a redraw.
 */
package cn.com.garravo.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.event.MineMenuItem;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.view.widget.SpannableTextBuilder;

import java.util.List;

/**
 * 我的 - 操作 grid view 的adapter
 */
public class MineActionAdapter extends BaseAdapter {

    /**
     * May be null; getCount then reports 0, so the grid requests no rows.
     */
    private List<MineMenuItem> items;
    private LayoutInflater inflater;
    private Context context;

    public MineActionAdapter(Context context, List<MineMenuItem> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = items;
    }

    /**
     * Holds the given list reference and calls notifyDataSetChanged so the grid rebinds from it.
     */
    public void setItems(List<MineMenuItem> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    static class MineActionViewHolder {
        ImageView icon;
        TextView title;
        TextView subtitle;
        LinearLayout subtitleLayout;
        View redDot;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MineActionViewHolder holder;
        // First use of a cell: inflate without attaching, since the grid attaches it, then look up
        // the children once and keep them in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_view_mine_action_item_layout, parent, false);
            holder = new MineActionViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_mine_action_icon);
            holder.title = (TextView) convertView.findViewById(R.id.tv_mine_action_title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.tv_mine_action_subtitle);
            holder.subtitleLayout = (LinearLayout) convertView.findViewById(R.id.ll_mine_action_subtitle_layout);
            holder.redDot = convertView.findViewById(R.id.message_red_dot_view);
            convertView.setTag(holder);
        } else {
            holder = (MineActionViewHolder) convertView.getTag();
        }
        holder.icon.setImageResource(items.get(position).iconResId);
        holder.title.setText(items.get(position).title);
        // An empty subtitle hides the whole subtitle row with GONE so it takes no space; otherwise
        // it is made visible again, which matters when a recycled cell had it hidden.
        if (StringUtils.isEmpty(items.get(position).subtitle)) {
            holder.subtitleLayout.setVisibility(View.GONE);
        } else {
            holder.subtitleLayout.setVisibility(View.VISIBLE);
            //当红色字为张数时，多加一个说明文字
            if (1 == items.get(position).unitType) {
                // unitType 1 appends a smaller grey " 张可用" after the red count, so subtitle "3"
                // reads "3 张可用"; unitType 3 shows only the red text; any other value sets the
                // subtitle as plain text.
                SpannableTextBuilder builder = SpannableTextBuilder.create(this.context)
                        .addSegment(items.get(position).subtitle, R.dimen.app_text_size_small, R.color.item_normal_text_red_color)
                        .addSegment(" 张可用", R.dimen.app_text_size_small_ten, R.color.item_past_text_color_grey);
                holder.subtitle.setText(builder.build());
            } else if (3 == items.get(position).unitType) {
                SpannableTextBuilder builder = SpannableTextBuilder.create(this.context)
                        .addSegment(items.get(position).subtitle, R.dimen.app_text_size_small, R.color.item_normal_text_red_color);
                holder.subtitle.setText(builder.build());
            } else {
                holder.subtitle.setText(items.get(position).subtitle);
            }
        }
        // INVISIBLE rather than GONE keeps the dot's space, so the cell layout does not shift.
        holder.redDot.setVisibility(items.get(position).showRedDot ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
