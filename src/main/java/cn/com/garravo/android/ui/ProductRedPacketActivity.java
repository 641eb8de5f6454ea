/*
 * Lets the user view red packets for an investment and, in select mode, pick some and return the
 * choice to the calling screen. onCreate reads the intent extras and builds the adapter and list
 * in initViews, then starts an autoRefresh. That makes the layout call loadData, which requests
 * red packets for the loan number and the "amount" extra. The confirm button and the adapter's
 * onConfirm callback both end in returnSelection. It formats the selected total, joins the
 * selected ids and finishes with ProductInvestActivity.REQUEST_CODE_RED_PACKET as the result code.
 * checkRedPacket instead has the server validate the stored ids before returning.
 */
package cn.com.garravo.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.garravo.android.R;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.adapter.RedPacketSelectAdapter;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.view.CustomPullableListViewLayout;
import cn.com.garravo.android.view.ToastUtil;
import cn.com.garravo.android.view.pullable.PullableListView;

import com.garravo.dyc.api.account.param.CheckRedPacketParameter;
import com.garravo.dyc.api.account.param.GetInvestRedPacketListParameter;
import com.garravo.dyc.api.account.result.CheckRedPacketResult;
import com.garravo.dyc.api.account.result.GetInvestRedPacketListResult;
import com.garravo.dyc.api.entityview.RedPacketView;

import java.util.List;

public class ProductRedPacketActivity extends BaseTitleBarActivity implements RedPacketSelectAdapter.SelectListener, CustomPullableListViewLayout.OnRefreshListener {

    /**
     * Intent extra holding MODE_NONE or MODE_SELECT. A missing extra reads as MODE_SELECT (see
     * initViews).
     */
    public static final String EXTRA_RED_PACKET_MODE = "PARAMETER_RED_PACKET_MODE";

    /**
     * Intent extra with the amount sent in the list request. A missing extra reads as 0.
     */
    public static final String EXTRA_AMOUNT = "amount";

    /**
     * MODE_NONE hides the confirm area. Either value is also passed to the adapter through
     * setMode.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_SELECT = 1;

    private String borrowNo;
    /**
     * Raw "invest_money" extra, parsed into investAmount only when it is not empty.
     */
    private String investMoney;
    /**
     * Boxed, so it stays null when "invest_money" is missing or empty, and checkRedPacket then
     * sends null.
     */
    private Double investAmount;

    /**
     * Comma-separated ids. They start as the "invest_redpacket_ids" extra and are replaced by the
     * adapter's selection in returnSelection.
     */
    private String redPacketIds;
    private RedPacketSelectAdapter adapter;

    private int mode;
    private CustomPullableListViewLayout listLayout;
    /**
     * Used only by loadData. It is separate from investAmount, which only checkRedPacket sends.
     */
    private double amount;

    /**
     * Display text for the chosen total. It is seeded from the extra, given to the adapter, and
     * overwritten in returnSelection.
     */
    private String chosenText;
    private LinearLayout chooseLayout;

    /**
     * Has the server check the current selection before returning it. On success it sends the same
     * extras as returnSelection, minus "coupon_remark". On rejection it shows the server
     * message and stays open. The loading dialog closes in onFinish whatever the outcome.
     */
    private void checkRedPacket(String redpacketText) {
        showLoadingRes(R.string.processing);

        CheckRedPacketParameter parameter = new CheckRedPacketParameter();
        parameter.borrowNo = this.borrowNo;
        parameter.amount = this.investAmount;
        // The check sends the ids last stored in redPacketIds, not the adapter's live selection.
        parameter.redPacketIds = this.redPacketIds;

        getActivityHelper().checkRedPacket(parameter, new ApiCallback<CheckRedPacketResult>(CheckRedPacketResult.class) {
            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuccess(CheckRedPacketResult result) {
                if (result.isSuccess()) {
                    Intent intent = new Intent();
                    intent.putExtra("invest_redpacket_chosen", chosenText);
                    intent.putExtra("invest_redpacket_ids", redPacketIds);
                    intent.putExtra("voucher_type", adapter.getCouponType());
                    // The request-code constant is used as the result code, so the caller must
                    // compare against REQUEST_CODE_RED_PACKET rather than RESULT_OK.
                    setResult(ProductInvestActivity.REQUEST_CODE_RED_PACKET, intent);
                    finish();
                } else {
                    ToastUtil.showTextShort(result.getRetMsg());
                }
            }

            @Override
            public void onFailure(Exception error) {
                ToastUtil.showResShort(R.string.tips_service_request_error);
            }
        });
    }

    private void initViews() {
        // Without the extra, the screen opens in select mode.
        this.mode = getIntent().getIntExtra(EXTRA_RED_PACKET_MODE, MODE_SELECT);
        this.amount = getIntent().getDoubleExtra(EXTRA_AMOUNT, 0);
        this.chosenText = getIntent().getStringExtra("invest_redpacket_chosen");
        this.borrowNo = getIntent().getStringExtra("borrowNo");
        investMoney = getIntent().getStringExtra("invest_money");
        if (!StringUtils.isEmpty(investMoney)) {
            // Only emptiness is checked first, so non-numeric text such as "abc" makes parseDouble
            // throw NumberFormatException.
            investAmount = Double.parseDouble(investMoney);
        }
        this.redPacketIds = getIntent().getStringExtra("invest_redpacket_ids");
        // Clicks on the confirm button go to onClickSafe.
        ViewUtils.setOnClickListeners(this, this, new int[] { R.id.product_redpacket_confirm_button });

        chooseLayout = (LinearLayout) findViewById(R.id.sure_to_choose_layout);
        // In MODE_NONE the confirm area is hidden, but the list still loads.
        if (mode == MODE_NONE) {
            chooseLayout.setVisibility(View.GONE);
        }

        listLayout = (CustomPullableListViewLayout) findViewById(R.id.pullable_list_view_layout);
        // Pulling is disabled in every direction, so the list is loaded through the autoRefresh
        // in beginLoading.
        listLayout.setup(this, PullableListView.PullMode.DISABLED, PullableListView.PullMode.DISABLED, PullableListView.PullMode.DISABLED);

        // The adapter gets the incoming ids and chosen text. Below it is also set as the list's
        // item click listener.
        adapter = new RedPacketSelectAdapter(this, redPacketIds, chosenText);
        adapter.setMode(mode);
        adapter.setListener(this);
        listLayout.setAdapter(adapter);
        PullableListView listView = listLayout.getPullableListView();
        listView.setOnItemClickListener(adapter);

    }

    private void beginLoading() {
        listLayout.autoRefresh();
    }

    @Override
    public void clearData() {
        adapter.clear();
    }

    @Override
    public void loadData(final boolean loadFromBegin, boolean loadMore) {
        GetInvestRedPacketListParameter parameter = new GetInvestRedPacketListParameter();
        parameter.borrowNo = this.borrowNo;
        // The request uses the "amount" extra, not investAmount, and no paging fields are set.
        // loadFromBegin therefore only reaches setData, and loadMore is not used.
        parameter.amount = amount;

        getActivityHelper().getInvestRedPacketList(parameter, new ApiCallback<GetInvestRedPacketListResult>(GetInvestRedPacketListResult.class) {
            @Override
            public void onSuccess(GetInvestRedPacketListResult result) {
                List<RedPacketView> items = result.getData();
                if (items != null) {
                    // Data is applied whenever present, even when isSuccess is false.
                    adapter.setData(items, loadFromBegin);
                }
                if (result.isSuccess()) {
                    listLayout.onLoadSuccess(result.hasMore());
                } else {
                    listLayout.onLoadFailed();
                }
            }

            @Override
            public void onFailure(Exception error) {
                // Here a transport failure is reported as onLoadFailed, the same as an
                // unsuccessful result.
                listLayout.onLoadFailed();
            }

            @Override
            public void onNoNetwork() {
                super.onNoNetwork();
                // With no network the layout is only told to finish loading, not that the load
                // failed.
                listLayout.finishLoading();
            }
        });
    }

    @Override
    public void onConfirm() {
        returnSelection();
    }

    @Override
    public void onClickSafe(View v) {
        if (v.getId() == R.id.product_redpacket_confirm_button) {
            returnSelection();
        } else {
            super.onClickSafe(v);
        }
    }

    public void returnSelection() {
        // A total above 0 is formatted by StringUtils.formatNumber with the arguments 2, false and
        // true. A total of 0 or below becomes the literal "0".
        if (adapter.getAmount() > 0) {
            chosenText = StringUtils.formatNumber(Double.valueOf(adapter.getAmount()), 2, false, true);
        } else {
            chosenText = "0";
        }
        // The selected ids are joined with "," as the separator and stored, replacing the ids from
        // the intent.
        redPacketIds = StringUtils.join(",", adapter.getSelectedIds());

        Intent intent = new Intent();
        intent.putExtra("invest_redpacket_chosen", chosenText);
        intent.putExtra("invest_redpacket_ids", redPacketIds);
        intent.putExtra("voucher_type", adapter.getCouponType());
        // "coupon_remark" is sent only on this path, not after a server check.
        intent.putExtra("coupon_remark", adapter.getRemark());
        setResult(ProductInvestActivity.REQUEST_CODE_RED_PACKET, intent);

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setupTitledContent(savedInstanceState, R.layout.activity_product_redpacket, R.string.title_select_redpacket);

        // initViews must run first because it assigns listLayout, which beginLoading uses.
        initViews();
        beginLoading();
    }
}
