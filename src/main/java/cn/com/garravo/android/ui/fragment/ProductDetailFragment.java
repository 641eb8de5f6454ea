/*
 * Shows a paged list of detail entries for one parent item, whose id and product type come from
 * the host ProductChildDetailActivity. loadData reads those values and builds the adapter and
 * header: the company layouts when the type is 3, the default ones otherwise. It then asks
 * loadDetails for page 1, and the adapter's load-more callback bumps pageNum and requests the next
 * page. pageNum is the only paging state, so a failed load-more steps it back to keep the next
 * request on the same page.
 */
package cn.com.garravo.android.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.base.BaseRecyclerAdapter;
import cn.com.garravo.android.fragment.BasePagerFragment;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.ProductChildDetailActivity;
import cn.com.garravo.android.ui.adapter.ProductDetailAdapter;

import com.garravo.dyc.api.entityview.ProductDetailListView;
import com.garravo.dyc.api.product.param.GetProductDetailListParameter;
import com.garravo.dyc.api.product.result.GetProductDetailListResult;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailFragment extends BasePagerFragment implements BaseRecyclerAdapter.LoadMoreListener{
    private RecyclerView recyclerView;
    private int productType;
    private int pageNum = 1;
    private ProductDetailAdapter adapter;
    private ProductChildDetailActivity activity;
    public static final String PRODUCT_ID_KEY = "product_id";
    public static final int TYPE_COMPANY = 3; // 企易贷详情
    private long parentId;

    /**
     * Replaced by the server's list on a full reload; load-more pages go to the adapter and are
     * not added here.
     */
    private List<ProductDetailListView> productDetails;

    public ProductDetailFragment() {
        super(R.layout.fragment_product_detail_new);
    }
    private View createHeaderView(){
        return (productType==TYPE_COMPANY)?
                (ViewGroup)View.inflate(getActivity(), R.layout.list_item_product_detail_list_header_view_for_company, null):
                (ViewGroup)View.inflate(getActivity(), R.layout.list_item_product_detail_list_header_view, null);
    }

    @Override
    public void onLoadMoreRequested() {
        // Advanced before the request; onFailure steps it back, so a failed page 3 leaves pageNum
        // at 2 and the next load-more asks for 3 again.
        pageNum++;
        loadDetails(false);
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        productDetails = new ArrayList<>();
        recyclerView = (RecyclerView) findView(R.id.rv_product_detail_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * cleanArrays true starts over at page 1 with a loading indicator and replaces the adapter's
     * data; false fetches page pageNum of 20 items. Both paths use adapter and recyclerView, so
     * initView and loadData must have run first.
     */
    public void loadDetails(boolean cleanArrays){
        if(cleanArrays){
            pageNum = 1;
            showLoading("");
        }

        GetProductDetailListParameter parameter = new GetProductDetailListParameter();
        parameter.parentId = parentId;
        parameter.setPageNum(pageNum);
        parameter.setPageSize(20);
        getApiClient().getProductDetailList(parameter, new ApiCallback<GetProductDetailListResult>(GetProductDetailListResult.class) {
            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }

            @Override
            public void onSuccess(GetProductDetailListResult result) {
                if (result.isSuccess()) {
                    setLoaded(true);
                    List<ProductDetailListView> details = result.getData();
                    if(details!=null && details.size()>0){
                        // A full reload hands the server list to the adapter and resets its
                        // load-more state so paging can start again.
                        if(cleanArrays){
                            productDetails.clear();
                            productDetails = details;
                            adapter.setNewData(productDetails);
                            adapter.resetLoadMore(recyclerView);
                        }else{
                            // On a load-more, hasMore decides between appending the page and
                            // marking the end of the list.
                            if(result.hasMore()){
                                adapter.addData(details);
                                adapter.loadMoreComplete();
                            }else{
                                adapter.loadMoreEnd();
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }else{
                        adapter.loadMoreEnd();
                        adapter.setEmptyView(R.layout.recyclerview_empty_view);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Only a load-more rolls back pageNum and flags the footer as failed; a failed
                // reload just shows the error.
                if(!cleanArrays){
                    pageNum--;
                    adapter.loadMoreFail();
                }
                super.showRequestError();
            }
        });
    }

    @Override
    public void loadData() {
        // 获取ID 和 产品类型
        if(activity!=null){
            // Left at their old values when no activity is attached; productType then stays 0,
            // which picks the default layouts.
            parentId = activity.getChildId();
            productType = activity.getBorrowAccountType();
        }

        if(productType == TYPE_COMPANY)
            adapter = new ProductDetailAdapter(R.layout.list_item_product_detail_list_layout_for_company, productType);
        else
            adapter = new ProductDetailAdapter(R.layout.list_item_product_detail_list_layout, productType);
        // The adapter must exist before loadDetails runs, since its callbacks write to it.
        adapter.addHeaderView(createHeaderView());
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);

        loadDetails(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is any other activity.
        this.activity = (ProductChildDetailActivity)activity;
    }
}
