/*
 * Shows a pull-to-refresh list of detail rows for one product, whose id and account type arrive as
 * intent extras. onCreate reads the extras, builds the list with a header chosen by account type,
 * then starts an automatic refresh. The pull layout calls back into loadData and clearData through
 * the OnRefreshListener interface. Each load lets the adapter fill the paging fields, sets the
 * product id, and on success hands the rows to the adapter and tells the layout whether more pages
 * exist.
 */
package cn.com.garravo.android.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.com.garravo.android.R;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.adapter.ProductDetailListAdapter;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.view.CustomPullableListViewLayout;
import cn.com.garravo.android.view.pullable.PullableListView;

import com.garravo.dyc.api.entityview.ProductDetailListView;
import com.garravo.dyc.api.product.param.GetProductDetailListParameter;
import com.garravo.dyc.api.product.result.GetProductDetailListResult;

import java.util.List;

/**
 *
 * 产品期限详情列表的Activity
 *
 */
public class ProductDetailListActivity extends BaseTitleBarActivity implements CustomPullableListViewLayout.OnRefreshListener{

    /** 产品Bundle中的ID和 borrowAccountType */
    public static final String EXTRA_PRODUCT_ID = "product_id";
    public static final String EXTRA_BORROW_ACCOUNT_TYPE = "borrow_account_type";
    private CustomPullableListViewLayout pullListLayout = null;	
    private ViewGroup headerView;								// ListView的头部
    private ProductDetailListAdapter adapter;
    private long parentId;										// 产品ID
    private int borrowAccountType;								// 产品期限的类型（个人/企业）

    /**
     *
     * 初始化列表视图
     *
     */
    private void initListView() {

        // It reads borrowAccountType, so it must run after
        // the intent extras are read in onCreate.
        pullListLayout = (CustomPullableListViewLayout) findViewById(R.id.pullable_list_view_layout);
        // The activity itself is the refresh listener, so the layout's pulls arrive in loadData
        // and clearData.
        pullListLayout.setup(this, PullableListView.PullMode.BOTH, PullableListView.PullMode.BOTH, PullableListView.PullMode.PULL_FROM_START);
        final PullableListView listView = pullListLayout.getPullableListView();

        // Type 3 inflates the layout named for companies; any other value, including the default 0
        // when the extra is missing, uses the general header.
        if (borrowAccountType == 3) {
            //添加ListView 头部， 针对企业和个人的产品，头部有所区别
            headerView = (ViewGroup) View.inflate(this, R.layout.list_item_product_detail_list_header_view_for_company, null);
        } else {
            //添加ListView 头部， 针对企业和个人的产品，头部有所区别
            headerView = (ViewGroup) View.inflate(this, R.layout.list_item_product_detail_list_header_view, null);
        }

        headerView.setBackgroundColor(getResources().getColor(R.color.list_title_header_bg_color));
        // The header is added before the adapter is set, which ListView required on older platform
        // versions.
        listView.addHeaderView(headerView);
        ViewUtils.initView(headerView);
        // 初始化adapter
        adapter = new ProductDetailListAdapter(this, borrowAccountType);
        pullListLayout.setAdapter(adapter);
    }

    /**
     *
     * 启动刷新的方法
     *
     */
    private void startRefresh() {
        pullListLayout.autoRefresh();
    }

    @Override
    public void clearData() {
        // Empties the adapter's rows when the pull layout asks.
        adapter.clear();
    }

    @Override
    public void loadData(boolean fromStart, boolean fromEnd) {
        showLoadingNonCancelable("");
        GetProductDetailListParameter param = new GetProductDetailListParameter();

        // The second argument is true when either pull direction is set, and the adapter uses it
        // while filling the paging fields.
        adapter.fillPageParameter(param, fromStart || fromEnd);
        param.parentId = parentId;

        getActivityHelper().getProductDetailList(param, new ApiCallback<GetProductDetailListResult>(GetProductDetailListResult.class) {
            @Override
            public void onFinish() {
                hideLoading(); //隐藏视图，结束转圈
                super.onFinish();
            }

            @Override
            public void onSuccess(GetProductDetailListResult result) {
                if (result.isSuccess()) {
                    List<ProductDetailListView> data = result.getData();
                    // A null or empty page leaves the rows unchanged, but the layout is still told
                    // hasMore and the header is shown.
                    if (data != null && data.size() > 0) {
                        adapter.setData(data, fromStart);
                    }
                    //根据返回结果决定listView是否可加载更多
                    pullListLayout.onLoadSuccess(result.hasMore());
                    ViewUtils.show(headerView);
                } else {
                    // An unsuccessful result stops the loading indicator and leaves the rows
                    // unchanged.
                    pullListLayout.finishLoading();
                }
            }

            @Override
            public void onFailure(Exception e) {
                super.showRequestError(); //显示请求错误
                pullListLayout.finishLoading(); //listView停止加载
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setupTitledContent(savedInstanceState, R.layout.activity_product_detail_list, R.string.title_product_detail_list);

        //获取到跳转上来的ID值和borrowAccountType
        if (getIntent() != null) {
            // Missing extras leave parentId and borrowAccountType at 0.
            parentId = getIntent().getLongExtra(EXTRA_PRODUCT_ID, 0);
            borrowAccountType = getIntent().getIntExtra(EXTRA_BORROW_ACCOUNT_TYPE, 0);
        }

        initListView();
        startRefresh();
    }
}
