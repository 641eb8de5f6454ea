/*
 * Renders recharge-history rows: the base adapter inflates the recharge item layout, creates a
 * RechargeRecordHolder for each row view, and bind writes the formatted sum, the status text and
 * the date of one RechargeView into it.
 */
package cn.com.garravo.android.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.pager.BaseHolderAdapter;
import cn.com.garravo.android.utils.DateUtils;
import cn.com.garravo.android.utils.StringUtils;

import com.garravo.dyc.api.entityview.RechargeView;

public class RechargeRecordAdapter extends BaseHolderAdapter<RechargeView> {

    public RechargeRecordAdapter(Context c) {
        super(c);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.list_item_recharge_record;
    }

    @Override
    protected ViewHolder createViewHolder(View convertView) {
        return new RechargeRecordHolder(convertView);
    }

    @Override
    protected Long getItemId(RechargeView item) {
        return item.id;
    }

    private class RechargeRecordHolder extends ViewHolder{

        TextView sumView;
        TextView statusView;
        TextView timeView;

        public RechargeRecordHolder(View v){
            sumView = (TextView) v.findViewById(R.id.recharge_record_item_sum_textView);
            statusView = (TextView) v.findViewById(R.id.recharge_record_item_status_textView);
            timeView = (TextView) v.findViewById(R.id.recharge_record_item_time_textView);
        }

        @Override
        public void bind(int position, RechargeView item) {
            // The amount is turned into a double before formatting, so a null from getAmount would
            // throw NullPointerException here.
            String sum = StringUtils.formatNumber(Double.valueOf(item.getAmount().doubleValue()), 2, false);
            sumView.setText(sum);
            // A missing status text is replaced by a single space, so the view never receives
            // null.
            statusView.setText(item.rechargeStatusText==null?" ":item.rechargeStatusText);
            // Only year, month and day of the time are shown; the time of day is dropped.
            timeView.setText(DateUtils.format(item.time, "yyyy-MM-dd"));
        }
    }
}
