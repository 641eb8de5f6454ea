/*
 * Lists withdrawal records using the recharge-record row layout, showing each record's amount,
 * status text and creation date. Rows are identified by the record id through getItemId.
 */
package cn.com.garravo.android.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.pager.BaseHolderAdapter;
import cn.com.garravo.android.utils.DateUtils;
import cn.com.garravo.android.utils.StringUtils;

import com.garravo.dyc.api.entityview.WithdrawCashView;

/**
 * 提现记录适配器
 */
public class WithdrawRecordAdapter extends BaseHolderAdapter<WithdrawCashView> {

    public WithdrawRecordAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_recharge_record;
    }

    @Override
    protected ViewHolder createViewHolder(View v) {
        return new WithdrawCashViewHolder(v);
    }

    private class WithdrawCashViewHolder extends ViewHolder {
        /**
         * These views keep the recharge layout's ids but show withdrawal data.
         */
        TextView amountView;
        TextView statusView;
        TextView timeView;

        public WithdrawCashViewHolder(View v) {
            amountView = (TextView) v.findViewById(R.id.recharge_record_item_sum_textView);
            statusView = (TextView) v.findViewById(R.id.recharge_record_item_status_textView);
            timeView = (TextView) v.findViewById(R.id.recharge_record_item_time_textView);
        }

        @Override
        public void bind(int position, WithdrawCashView data) {
            // The amount must be non-null, since doubleValue is called on it before it is
            // formatted to two decimals.
            String amount = StringUtils.formatNumber(data.amount.doubleValue(), 2, false);
            amountView.setText(amount);

            // A missing status text is shown as a single space rather than left unset.
            String statusText = data.withdrawStatusText == null? " ":data.withdrawStatusText;
            statusView.setText(statusText);

            // Only the date part of the creation time is shown, in yyyy-MM-dd form.
            String withdrawTime = DateUtils.format(data.createdTime, "yyyy-MM-dd");
            timeView.setText(withdrawTime);
        }
    }

    @Override
    protected Long getItemId(WithdrawCashView data) {
        return data.id;
    }
}
