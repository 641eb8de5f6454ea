/*
 * Renders gold-coin (credits) history rows: the base adapter inflates the item layout, builds a
 * GoldCoinHolder for each row view and calls bind with each item. The sign shown before every
 * amount comes from the single operation type given to the constructor, so one adapter instance
 * shows either all plus signs or all minus signs.
 */
package cn.com.garravo.android.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.pager.BaseHolderAdapter;
import cn.com.garravo.android.utils.DateUtils;

import com.garravo.dyc.api.constants.type.CreditsOpType;
import com.garravo.dyc.api.entityview.GoldCoinView;

public class GoldCoinAdapter extends BaseHolderAdapter<GoldCoinView> {

    /**
     * Fixed for the adapter's whole life; it decides the sign for every row, not per item.
     */
    private CreditsOpType opType;

    public GoldCoinAdapter(Context c, CreditsOpType opType){
        super(c);
        this.opType = opType;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_goldcoin_layout;
    }

    @Override
    protected ViewHolder createViewHolder(View convertView) {
        return new GoldCoinHolder(convertView);
    }

    @Override
    protected Long getItemId(GoldCoinView item) {
        return item.id;
    }

    private class GoldCoinHolder extends ViewHolder{

        private TextView remarkView, creditView, timeView;

        public GoldCoinHolder(View itemView){
            remarkView = (TextView) itemView.findViewById(R.id.goldcoin_detail_remark);
            creditView = (TextView) itemView.findViewById(R.id.goldcoin_detail_credit);
            timeView = (TextView) itemView.findViewById(R.id.goldcoin_detail_time);
        }

        @Override
        public void bind(int position, GoldCoinView item) {
            remarkView.setText(item.remark);
            timeView.setText(DateUtils.format(item.updateTime, "yyyy-MM-dd"));
            // Any opType other than INCREASE, null included, gets a minus: credits 20 shows "+20"
            // under INCREASE and "-20" otherwise.
            if(opType == CreditsOpType.INCREASE){
                creditView.setText("+" + item.credits);
            }else{
                creditView.setText("-" + item.credits);
            }
        }
    }
}
