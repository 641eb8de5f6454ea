package cn.com.garravo.android;

import android.content.Context;
import android.support.annotation.LayoutRes;

import cn.com.garravo.android.adapter.base.BaseQuickAdapter;
import cn.com.garravo.android.adapter.base.BaseViewHolder;
import cn.com.garravo.android.utils.AppUtils;
import cn.com.garravo.android.utils.DateUtils;
import cn.com.garravo.android.utils.NumberUtils;
import cn.com.garravo.android.utils.StringUtils;

import com.garravo.dyc.api.entityview.BorrowChildObjectView;

/**
 * 子标列表适配器
 * <p>
 * One row per child borrow: name, yearly yield (base plus float), lock period, amount and the date
 * it was set up. A tap anywhere on the row goes to the item click listener.
 */
public class BorrowChildAdapter extends BaseQuickAdapter<BorrowChildObjectView, BaseViewHolder> {

    public BorrowChildAdapter(@LayoutRes int layoutResId, Context context) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BorrowChildObjectView item) {
        // A null float yield counts as 0; the sum is rounded and shown with two decimals at most.
        double yield = NumberUtils.add(item.yield == null ? 0.0 : item.yield,
                item.floatYield == null ? 0.0 : item.floatYield);
        String duration = item.duration == null ? "0" : String.valueOf(item.duration);
        String durationUnit = item.appDurationTypeText == null ? "" : item.appDurationTypeText;
        String amount = item.realBalance == null ? "0.00" : StringUtils.formatNumber(item.realBalance, 2, true);
        // 成立时间; a child not yet set up shows nothing.
        String loanTime = item.loanTime == null ? "" : DateUtils.format(item.loanTime, "yyyy-MM-dd");

        helper.setText(R.id.tv_child_name, item.name)
                .setText(R.id.tv_child_yield, StringUtils.formatNumber(AppUtils.roundAmount(yield), 2, false, true) + "%")
                .setText(R.id.tv_child_duration, duration + durationUnit)
                .setText(R.id.tv_child_amount, amount)
                .setText(R.id.tv_child_loan_time, loanTime);
    }
}
