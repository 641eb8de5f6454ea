/*
 * Lists commission records from promoted investments and opens a detail dialog when a row is
 * clicked. It reuses the invited-members row layout, so each view id shows a different field here:
 * the member-id view holds the invest date, the inviter view the product name, the register-time
 * view the yield, and the status view the invested amount. onItemClick turns the clicked row id
 * into a data index and hands the record to a single dialog, which is created on first use and
 * then reused.
 */
package cn.com.garravo.android.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.pager.BaseHolderAdapter;
import cn.com.garravo.android.utils.DateUtils;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.view.dialog.UserCommisionRecordDialog;

import com.garravo.dyc.api.entityview.PromotInvestRecordView;

/**
 * 用户佣金记录适配器
 */
public class UserCommissionRecordAdapter extends BaseHolderAdapter<PromotInvestRecordView> implements AdapterView.OnItemClickListener {

    /**
     * Created lazily by showDetailDialog and kept for later clicks.
     */
    private UserCommisionRecordDialog detailDialog = null;

    /**
    * 显示提成详情
    * */
    private void showDetailDialog(PromotInvestRecordView record) {

        if (detailDialog == null) {
            detailDialog = new UserCommisionRecordDialog(context);
        }

        // The same dialog instance is refilled with the clicked record before each show.
        detailDialog.setRecord(record);
        detailDialog.show();
    }

    public UserCommissionRecordAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_user_invite_members;
    }

    @Override
    protected ViewHolder createViewHolder(View v) {
        return new PromotInvestRecordViewHolder(v);
    }

    private class PromotInvestRecordViewHolder extends ViewHolder {
        TextView investTimeView;
        TextView productNameView;
        TextView yieldView;
        TextView moneyView;


        public PromotInvestRecordViewHolder(View v) {
            investTimeView = (TextView) v.findViewById(R.id.member_id_textView);
            productNameView = (TextView) v.findViewById(R.id.invited_by_account_textView);
            yieldView = (TextView) v.findViewById(R.id.register_time_textView);
            moneyView = (TextView) v.findViewById(R.id.status_textView);
        }

        @Override
        public void bind(int position, PromotInvestRecordView data) {
            String investTime = DateUtils.format(data.getInvestTime(), "yyyy-MM-dd");
            investTimeView.setText(investTime);
            productNameView.setText(data.getProductName());

            // A missing yield is shown as 0 formatted to two decimals, while the money value has
            // no null check and must be present.
            double yield = data.getYield() == null ? 0 : data.getYield().doubleValue();
            String yieldText = StringUtils.formatNumber(yield, 2);
            yieldView.setText(yieldText);

            double investMoney = data.getMoney().doubleValue();
            String moneyText = StringUtils.formatNumber(investMoney, 2);
            moneyView.setText(moneyText);

        }
    }

    @Override
    protected Long getItemId(PromotInvestRecordView data) {
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 以条目id作为数据下标
        int myPosition = (int) id;
        // A null item from getItem means the click opens nothing.
        PromotInvestRecordView data = (PromotInvestRecordView) getItem(myPosition);
        if (data != null) {
            showDetailDialog(data);
        }
    }
}
