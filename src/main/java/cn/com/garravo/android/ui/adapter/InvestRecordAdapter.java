/*
 * Fills investment-record rows through BaseQuickAdapter.convert, showing the investor name masked
 * by AppUtils, the amount formatted to two decimals and the creation date.
 */
package cn.com.garravo.android.ui.adapter;

import android.support.annotation.Nullable;

import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.base.BaseQuickAdapter;
import cn.com.garravo.android.adapter.base.BaseViewHolder;
import cn.com.garravo.android.utils.AppUtils;
import cn.com.garravo.android.utils.DateUtils;
import cn.com.garravo.android.utils.StringUtils;

import com.garravo.dyc.api.entityview.InvestRecordView;

import java.util.List;

public class InvestRecordAdapter extends BaseQuickAdapter<InvestRecordView, BaseViewHolder> {
    public InvestRecordAdapter(@Nullable List<InvestRecordView> data) {
        super(R.layout.list_item_investrecord_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvestRecordView item) {
        // The setText calls are chained on the same helper, one for each text view in the row
        // layout.
        helper.setText(R.id.product_investrecord_name, AppUtils.maskPhoneNumber(item.username))
                .setText(R.id.product_investrecord_num, StringUtils.formatNumber(item.amount, 2))
                .setText(R.id.product_investrecord_time, DateUtils.format(item.createdTime,
                        "yyyy-MM-dd"));
    }
}
