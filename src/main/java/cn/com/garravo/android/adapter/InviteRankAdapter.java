/*
 * Lists invite-ranking entries, one per row, each showing the rank number, a masked account name
 * and the total earned. The base holder adapter inflates the row layout and calls the holder's
 * bind. The entry's index serves both as the row id and as the rank shown.
 */
package cn.com.garravo.android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.pager.BaseHolderAdapter;
import cn.com.garravo.android.utils.AppUtils;
import cn.com.garravo.android.utils.StringUtils;

import com.garravo.dyc.api.entityview.PromotRankView;

public class InviteRankAdapter extends BaseHolderAdapter<PromotRankView>{

    public InviteRankAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_invite_rank;
    }

    @Override
    protected ViewHolder createViewHolder(View rootView) {
        return new InviteRankViewHolder(rootView);
    }

    @Override
    protected Long getItemId(PromotRankView data) {
        return data.index.longValue();
    }

    class InviteRankViewHolder extends ViewHolder{
        public ImageView rankIconView;
        public TextView rankNameView;
        public TextView rankAccountView;
        public TextView rankTotalEarnView;
        /**
         * The visibility the icon had in the inflated layout, captured before any bind changes it.
         * When a recycled view is rebound for a rank other than 1, the icon returns to this state.
         */
        private final int rankIconHiddenVisibility;

        InviteRankViewHolder(View convertView){
            super();
            rankIconView = (ImageView) convertView.findViewById(R.id.rank_icon_imageView);
            rankIconHiddenVisibility = rankIconView.getVisibility();
            rankNameView= (TextView) convertView.findViewById(R.id.invite_rank_name_textView);
            rankAccountView = (TextView) convertView.findViewById(R.id.invite_rank_account_textView);
            rankTotalEarnView = (TextView) convertView.findViewById(R.id.invite_rank_total_earn_textView);
        }

        @Override
        public void bind(int position, PromotRankView data) {
            // Only the entry whose index is 1 shows the rank icon.
            if(data.index.intValue()==1){
                rankIconView.setVisibility(View.VISIBLE);
            } else {
                rankIconView.setVisibility(rankIconHiddenVisibility);
            }
            rankNameView.setText(""+data.index);
            // The user name passes through AppUtils.maskPhoneNumber before display.
            rankAccountView.setText(AppUtils.maskPhoneNumber(data.getUserName()));
            // The profit total is converted with doubleValue and then formatted by formatNumber
            // with the argument 2.
            Double profitMoneyTotal = data.getProfitMoneyTotal()
                    .doubleValue();
            rankTotalEarnView.setText(StringUtils.formatNumber(profitMoneyTotal, 2));
        }
    }
}
