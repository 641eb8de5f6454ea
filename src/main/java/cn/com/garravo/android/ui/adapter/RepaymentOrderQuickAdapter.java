/*
 * Binds repayment-schedule rows for BaseQuickAdapter: convert writes stage number, settlement
 * date, formatted balance, status and repay type text through the helper, then colors the type
 * label by whether the repayment is interest. The type view is passed from convert to
 * bindTypeBackground through the typeView field, so that field holds the label of the row just
 * converted.
 */
package cn.com.garravo.android.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.base.BaseQuickAdapter;
import cn.com.garravo.android.adapter.base.BaseViewHolder;
import cn.com.garravo.android.utils.DateUtils;
import cn.com.garravo.android.utils.StringUtils;

import com.garravo.dyc.api.constants.type.RepayTypeNew;
import com.garravo.dyc.api.entityview.RepaymentOrderView;

import java.util.List;

public class RepaymentOrderQuickAdapter extends BaseQuickAdapter<RepaymentOrderView, BaseViewHolder> {

    private TextView typeView;
    private Context context;

    public RepaymentOrderQuickAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    public RepaymentOrderQuickAdapter(@LayoutRes int layoutResId, @Nullable List<RepaymentOrderView> data) {
        super(layoutResId, data);
    }

    /**
     * Fixes the layout to the repayment order item layout, whose ids convert looks up.
     */
    public RepaymentOrderQuickAdapter(@Nullable List<RepaymentOrderView> data, Context context) {
        super(R.layout.list_item_repayment_order_layout, data);
        this.context = context;
    }

    private void bindTypeBackground(RepaymentOrderView item){
        if(RepayTypeNew.INTEREST.getCode().equals(item.repayType)){//利息
            typeView.setBackgroundResource(R.drawable.interest_bg_shap);
        }else {
            typeView.setBackgroundResource(R.drawable.capital_bg_shap);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, RepaymentOrderView item) {
        // Must run before bindTypeBackground, which reads this field; otherwise the previous row's
        // label would be colored.
        typeView = (TextView) helper.findView(R.id.tv_repayment_type);
        helper.setText(R.id.tv_repayment_num, String.valueOf(item.getStageNo()))
                .setText(R.id.tv_repayment_time, DateUtils.format(item.getSettlementDate(), "yyyy/MM/dd"))
                .setText(R.id.tv_repayment_amount, StringUtils.formatNumber(item.getRepayBalance(), 2, true))
                .setText(R.id.tv_repayment_status, item.getStatusText())
                .setText(R.id.tv_repayment_type, item.getRepayTypeText());
        bindTypeBackground(item);
    }
}
