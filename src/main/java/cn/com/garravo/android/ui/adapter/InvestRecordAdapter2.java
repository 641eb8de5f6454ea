/*
 * Renders investment-record rows for the base holder adapter: each row view gets an
 * InvestRecordHolder that looks up its three text views once, and bind fills them from one
 * InvestRecordView. The investor name is passed through AppUtils.maskPhoneNumber, the amount
 * through StringUtils.formatNumber, and the creation time is shown as a year-month-day date.
 */
package cn.com.garravo.android.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.pager.BaseHolderAdapter;
import cn.com.garravo.android.utils.AppUtils;
import cn.com.garravo.android.utils.DateUtils;
import cn.com.garravo.android.utils.StringUtils;

import com.garravo.dyc.api.entityview.InvestRecordView;

public class InvestRecordAdapter2 extends BaseHolderAdapter<InvestRecordView> {

    public InvestRecordAdapter2(Context c){
        super(c);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_investrecord_layout;
    }

    @Override
    protected ViewHolder createViewHolder(View convertView) {
        return new InvestRecordHolder(convertView);
    }

    @Override
    protected Long getItemId(InvestRecordView item) {
        // The record id becomes the row id reported through the base adapter.
        return item.id;
    }

    private class InvestRecordHolder extends ViewHolder{

        private TextView nameView, numView, timeView;

        /**
         * The views are found once per inflated row and reused on every later bind of that row.
         */
        public InvestRecordHolder(View convertView){
            nameView = (TextView) convertView.findViewById(R.id.product_investrecord_name);
            numView = (TextView) convertView.findViewById(R.id.product_investrecord_num);
            timeView = (TextView) convertView.findViewById(R.id.product_investrecord_time);
        }

        @Override
        public void bind(int position, InvestRecordView item) {
            nameView.setText(AppUtils.maskPhoneNumber(item.username));
            numView.setText(StringUtils.formatNumber(item.amount, 2));
            timeView.setText(DateUtils.format(item.createdTime, "yyyy-MM-dd"));
        }
    }
}
