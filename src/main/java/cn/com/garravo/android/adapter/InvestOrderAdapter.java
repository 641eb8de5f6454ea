/*
 * Shows one investment order per list row and opens its detail screen when a row is tapped. The
 * holding status passed to the constructor is fixed for the adapter's lifetime. Inside the view
 * holder's bind, that status decides which labels, amounts, dates and repayment counters each row
 * shows. The base holder adapter supplies the row layout id, creates an InvestOrderViewHolder for
 * each new row view and calls bind with the row's order. onItemClick reads an order back through
 * getItem and passes its number, status, status text and holding id to the detail activity as
 * intent extras.
 */
package cn.com.garravo.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.pager.BaseHolderAdapter;
import cn.com.garravo.android.ui.MyInvestmentDetailActivity;
import cn.com.garravo.android.utils.DateUtils;
import cn.com.garravo.android.utils.StringUtils;

import com.garravo.dyc.api.constants.status.HoldingStatus;
import com.garravo.dyc.api.entityview.InvestOrderView;

public class InvestOrderAdapter extends BaseHolderAdapter<InvestOrderView>
        implements AdapterView.OnItemClickListener {
    /**
     * Chosen once per adapter, so every row of one list takes the same branch in bind; a list for
     * another status needs its own adapter instance.
     */
    private HoldingStatus status;

    public InvestOrderAdapter(Context context, HoldingStatus status) {
        super(context);
        this.status = status;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_invest_order_layout;
    }

    @Override
    protected ViewHolder createViewHolder(View rootView) {
        return new InvestOrderViewHolder(rootView);
    }

    /**
     * Looks up the row's text views once, when the row view is created, so later binds only set
     * text and visibility.
     */
    class InvestOrderViewHolder extends ViewHolder {
        private TextView productNameFirstView;// 产品名字
        private TextView productNameLastView;// 产品名字
        private TextView investAmountView;// 投资金额
        private TextView expectTotalProfitLabel;// 预期总利息
        private TextView expectTotalProfitView;// 预期总利息
        private TextView investTimeLabel;// 出借起期
        private TextView investTimeView;// 出借起期
        private TextView leftTimeLabel;// 预计到期
        private TextView leftTimeView;// 预计到期
        private TextView repayNumView;// 还款期数
        private TextView xx;
        private TextView xx1;
        private TextView xx2;

        public InvestOrderViewHolder(View convertView) {
            super();
            productNameFirstView = (TextView) convertView
                    .findViewById(R.id.tv_product_name_first);
            productNameLastView = (TextView) convertView
                    .findViewById(R.id.tv_product_name_last);
            investAmountView = (TextView) convertView
                    .findViewById(R.id.tv_invest_amount_value);
            expectTotalProfitLabel = (TextView) convertView
                    .findViewById(R.id.tv_expect_total_profit);
            expectTotalProfitView = (TextView) convertView
                    .findViewById(R.id.tv_expect_total_profit_value);
            investTimeLabel = (TextView) convertView
                    .findViewById(R.id.tv_invest_time);
            investTimeView = (TextView) convertView
                    .findViewById(R.id.tv_invest_time_value);
            leftTimeLabel = (TextView) convertView
                    .findViewById(R.id.tv_left_time);
            leftTimeView = (TextView) convertView
                    .findViewById(R.id.tv_left_time_value);
            repayNumView = (TextView) convertView
                    .findViewById(R.id.tv_repayNum);
        }

        /**
         * Splits the product name at the index from StringUtils.getNameSplitIndex across two
         * views; with index 4 on "ABCDEFGH" the first view gets "ABCD" and the second "EFGH". An
         * index of 0 or -1 puts the whole name in the first view and an empty string in the
         * second, which also clears text left by a recycled row.
         */
        private void setProductName(String productName) {
            String name1 = null;
            String name2 = "";
            int index = StringUtils.getNameSplitIndex(productName);
            if (index == 0) {
                name1 = productName;
            } else if (index == -1) {
                name1 = productName;
            } else {
                name1 = productName.substring(0, index);
                name2 = productName.substring(index);
            }
            productNameFirstView.setText(name1);
            productNameLastView.setText(name2);
        }

        @Override
        public void bind(int position, InvestOrderView data) {
            // Rows whose order is null are left untouched.
            if (data != null) {
                setProductName(data.productName);
                // Amounts go through StringUtils.formatNumber with the arguments 2 and true and
                // then get the 元 suffix; the predicted profit below uses the same pattern.
                investAmountView.setText(StringUtils.formatNumber(data.investBalance, 2,
                        true) + "元");
                investTimeView.setText(DateUtils.format(data.createdTime,
                        "yyyy/MM/dd"));

                // For STATUS_ING the due-time label is hidden and its value view shows the order's
                // assign-type text instead of a date; repayNumView is not set in this branch.
                if (status == HoldingStatus.STATUS_ING) {
                    expectTotalProfitLabel.setText("预期总利息：");
                    expectTotalProfitView.setText(StringUtils.formatNumber(
                            data.predictProfitAmount, 2, true) + "元");
                    leftTimeLabel.setVisibility(View.INVISIBLE);
                    leftTimeView.setText(data.assignTypeText);
                } else if (status == HoldingStatus.STATUS_WAIT) {
                    leftTimeLabel.setVisibility(View.INVISIBLE);
                    expectTotalProfitView.setText(StringUtils.formatNumber(
                            data.predictProfitAmount, 2, true) + "元");
                    // Zero and negative day counts both display as 0 days: -3 gives "剩余 0天", while
                    // 5 gives "剩余 5天".
                    int dayLeft = DateUtils.daysFromNow(data.repayTime);
                    if (dayLeft <= 0) {
                        leftTimeView.setText("剩余 0天");
                    } else {
                        leftTimeView.setText("剩余 " + dayLeft + "天");
                    }
                    // Shows repaid over total instalments; repayedNum 2 and totalNum 6 give
                    // "(2/6)".
                    repayNumView.setText("(" + data.repayedNum + "/"
                            + (data.totalNum) + ")");
                } else if (status == HoldingStatus.STATUS_REPIED) {
                    expectTotalProfitLabel.setText("总利息:");
                    expectTotalProfitView.setText(StringUtils.formatNumber(
                            data.predictProfitAmount, 2, true) + "元");
                    // Unlike the other branches, this one shows the label with its own text and
                    // fills the value with repayTime formatted as a date rather than a day count.
                    leftTimeLabel.setVisibility(View.VISIBLE);
                    leftTimeLabel.setText("到期时间:");
                    leftTimeView.setText(DateUtils.format(data.repayTime,
                            "yyyy/MM/dd"));
                    repayNumView.setText("(" + data.repayedNum + "/"
                            + (data.totalNum) + ")");

                }
            }
        }
    }

    @Override
    protected Long getItemId(InvestOrderView data) {
        // The order's id is the row id the base adapter reports.
        return data.id;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The row id supplied by the list is narrowed to int and used as the index passed to
        // getItem; a null result skips navigation.
        int index = (int) id;
        InvestOrderView currentItem = (InvestOrderView) getItem(index);
        if (currentItem != null) {
            // The detail activity has to read these same four extra names to find the order.
            Intent intent = new Intent(context, MyInvestmentDetailActivity.class);
            intent.putExtra("myInvestOrderNo", currentItem.orderNo);
            intent.putExtra("myInvestOrderStatus", currentItem.status);
            intent.putExtra("myInvestOrderStatusText", currentItem.statusText);
            intent.putExtra("myInvestHoldingId", currentItem.holdingId);
            context.startActivity(intent);
        }
    }
}
