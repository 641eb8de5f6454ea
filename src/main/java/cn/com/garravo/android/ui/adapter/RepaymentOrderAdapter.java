/*
 * Lists repayment-schedule rows and, in filter mode 1, lets a tap on a row with tips text open a
 * bubble tip anchored to that row's split icon. Each RepaymentOrderHolder stores itself as its row
 * view's tag, which is how onItemClick gets from the tapped view back to the holder. setFilterMode
 * rebinds all rows so the icon visibility follows the new mode. The adapter field splitInfoIcon is
 * shared by onItemClick and showBubbleTip and must be set before the bubble is built, since that
 * method anchors to it.
 */
package cn.com.garravo.android.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.pager.BaseHolderAdapter;
import cn.com.garravo.android.utils.DateUtils;
import cn.com.garravo.android.utils.StringUtils;

import com.garravo.bubble_view_lib.BubblePopup;
import com.garravo.dyc.api.constants.type.RepayTypeNew;
import com.garravo.dyc.api.entityview.RepaymentOrderView;

public class RepaymentOrderAdapter extends BaseHolderAdapter<RepaymentOrderView> implements AdapterView.OnItemClickListener {

    /**
     * Only the value 1 turns on split icons and bubble tips; any other value hides the icons and
     * makes taps do nothing.
     */
    private int filterMode;
    ImageView splitInfoIcon;

    public RepaymentOrderAdapter(Context context){
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_repayment_order_layout;
    }

    @Override
    protected ViewHolder createViewHolder(View convertView) {
        return new RepaymentOrderHolder(convertView);
    }

    @Override
    protected Long getItemId(RepaymentOrderView item) {
        return null;
    }

    public void setFilterMode(int filterMode) {
        this.filterMode = filterMode;
        notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The listener's id argument, not its position, is what gets used as the item index here.
        int rowIndex = (int) id;
        RepaymentOrderView repaymentOrderView = (RepaymentOrderView) getItem(rowIndex);
        // All three must hold: an item, a non-empty tips text and filter mode 1, the same rows
        // whose icon bind made visible.
        if(null!=repaymentOrderView&&StringUtils.isNotEmpty(repaymentOrderView.statusTipsText)&&filterMode==1) {//过滤到已拆分的订单
            RepaymentOrderHolder holder = (RepaymentOrderHolder) view.getTag();
            splitInfoIcon = holder.splitInfoIcon;
            showBubbleTip(repaymentOrderView.statusTipsText);
        }
    }

    /**
     * 气泡提示（查看已拆分订单）
     */
    private void showBubbleTip(String tipsText) {
        // The tip view is inflated fresh on every tap, so each bubble gets its own close button.
        View tipView = View.inflate(context, R.layout.layout_tip_content_horizontal, null);
        TextView tv = (TextView) tipView.findViewById(R.id.tv_split_content);
        ImageView iv_close = (ImageView) tipView.findViewById(R.id.iv_close_bubble);
        tv.setText(tipsText);
        // bubble is final so the anonymous click listener below can capture it and dismiss it.
        final BubblePopup bubble = new BubblePopup(context).setBubbleView(tipView).setBubbleColor(Color.argb(210, 0, 0, 0)).setAnchorView(splitInfoIcon).setPosition(0).setCancelable(true).setOutsideTouchable(false).setOffset(80, 20).show();
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bubble.dismiss();
            }
        });
    }

    private class RepaymentOrderHolder extends ViewHolder{

        private TextView stageNoView, dateView, amountView, typeView, statusView;
        public ImageView splitInfoIcon;

        public RepaymentOrderHolder(View convertView) {

            stageNoView = (TextView) convertView.findViewById(R.id.tv_repayment_num);
            dateView = (TextView) convertView.findViewById(R.id.tv_repayment_time);
            amountView = (TextView) convertView.findViewById(R.id.tv_repayment_amount);
            typeView = (TextView) convertView.findViewById(R.id.tv_repayment_type);
            statusView = (TextView) convertView.findViewById(R.id.tv_repayment_status);
            splitInfoIcon = (ImageView) convertView.findViewById(R.id.iv_split_info_view);
            // The tag lets onItemClick recover this holder, and through it the row's icon, from
            // the tapped view.
            convertView.setTag(this);
        }

        @Override
        public void bind(int position, RepaymentOrderView item) {

            stageNoView.setText(""+item.getStageNo());
            dateView.setText(DateUtils.format(item.getSettlementDate(),
                    "yyyy/MM/dd"));
            amountView.setText(StringUtils.formatNumber(item.getRepayBalance(), 2, true));
            statusView.setText(item.getStatusText());
            typeView.setText(item.getRepayTypeText());

            // The type code is compared from the constant's side, so a null repayType simply gets
            // the capital background.
            if (RepayTypeNew.INTEREST.getCode().equals(item.repayType)){//利息
                typeView.setBackgroundResource(R.drawable.interest_bg_shap);
            }else{
                typeView.setBackgroundResource(R.drawable.capital_bg_shap);
            }

            if(filterMode == 1 && StringUtils.isNotEmpty(item.statusTipsText)){
                splitInfoIcon.setVisibility(View.VISIBLE);
            }else{
                splitInfoIcon.setVisibility(View.INVISIBLE);
            }
        }
    }
}
