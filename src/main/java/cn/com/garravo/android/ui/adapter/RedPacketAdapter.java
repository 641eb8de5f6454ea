/*
 * Lists red packets for the base holder adapter: each row gets a RedPacketHolder, and bind writes
 * remark, expiry date and amount with fixed text labels, then picks a background image from the
 * packet's own status.
 */
package cn.com.garravo.android.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.pager.BaseHolderAdapter;
import cn.com.garravo.android.utils.DateUtils;
import cn.com.garravo.android.utils.StringUtils;

import com.garravo.dyc.api.constants.status.RedPacketStatus;
import com.garravo.dyc.api.entityview.RedPacketView;

public class RedPacketAdapter extends BaseHolderAdapter<RedPacketView> {

    private RedPacketStatus status;

    public RedPacketAdapter(Context c, RedPacketStatus status){
        super(c);
        this.status = status;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_redpacket_layout;
    }

    @Override
    protected ViewHolder createViewHolder(View convertView) {
        return new RedPacketHolder(convertView);
    }

    @Override
    protected Long getItemId(RedPacketView item) {
        return item.id;
    }

    private class RedPacketHolder extends ViewHolder{

        private TextView remarkView, endTimeView, amountView;
        private ImageView statusImage;

        public RedPacketHolder(View convertView){
            remarkView = (TextView) convertView.findViewById(R.id.list_item_bonus_remark);
            endTimeView = (TextView) convertView.findViewById(R.id.list_item_bonus_endtime);
            amountView = (TextView) convertView.findViewById(R.id.list_item_bonus_num);
            statusImage = (ImageView) convertView.findViewById(R.id.list_item_bonus_img);
        }

        @Override
        public void bind(int position, RedPacketView item) {
            // The remark goes through StringUtils.nullToEmpty first because concatenating a null
            // directly would put the word "null" after the label.
            remarkView.setText("备注："+StringUtils.nullToEmpty(item.remark));
            endTimeView.setText("有效期至"+ DateUtils.format(item.expiredTime,
                    "yyyy-MM-dd"));
            amountView.setText(StringUtils.formatNumber(item.amount, 2, false, true) + "元红包");
            // The null check comes first so a packet without status falls to the used image
            // instead of failing; only a status equal to the STATUS_UNUSED code gets the unused
            // image, every other code the used one.
            if(item.status != null && item.status.equals(RedPacketStatus.STATUS_UNUSED.getCode())){
                statusImage.setImageResource(R.drawable.redpacket_background_no_used);
            }else{
                statusImage.setImageResource(R.drawable.redpacket_background_used);
            }
        }


    }
}
