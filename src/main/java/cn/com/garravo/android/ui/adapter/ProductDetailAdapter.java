/*
 * Fills product-detail rows for BaseQuickAdapter, which calls convert once per item with a
 * view-holder helper. A viewType of 3 writes the company name and borrowed amount; any other value
 * writes borrower name, amount and certificate number, so the layout passed in must carry the
 * matching view ids.
 */
package cn.com.garravo.android.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.base.BaseQuickAdapter;
import cn.com.garravo.android.adapter.base.BaseViewHolder;

import com.garravo.dyc.api.entityview.ProductDetailListView;

import java.util.List;

public class ProductDetailAdapter extends BaseQuickAdapter<ProductDetailListView, BaseViewHolder> {
    private int viewType;

    public ProductDetailAdapter(@LayoutRes int layoutResId, int viewType){
        super(layoutResId);
        this.viewType = viewType;
    }

    /**
     * This and the next constructor leave viewType at 0, so their rows always take the non-company
     * branch.
     */
    public ProductDetailAdapter(@LayoutRes int layoutResId, @Nullable List<ProductDetailListView> data) {
        super(layoutResId, data);
    }

    public ProductDetailAdapter(@Nullable List<ProductDetailListView> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductDetailListView item) {
        if(viewType == 3) { // 对公标详情显示区别
            helper.setText(R.id.product_detail_company_name, item.repayName)
                    .setText(R.id.product_detail_borrow_money, item.totalBalance);
        }else {
            helper.setText(R.id.product_detai_name, item.repayName)
                    .setText(R.id.product_detail_money, item.totalBalance)
                    .setText(R.id.product_detail_id, item.repayCertNo);
        }
    }
}
