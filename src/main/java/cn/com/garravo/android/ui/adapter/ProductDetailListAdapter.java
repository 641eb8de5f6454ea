/*
 * Shows product-detail rows in one of two shapes, picked by the viewType given at construction.
 * getLayoutId and createViewHolder test the same value, so 3 pairs the company layout with
 * CompanyDetailHolder and anything else pairs the regular layout with ProductDetailHolder; each
 * holder looks up only the ids its own layout has. Since viewType never changes after
 * construction, all rows of one adapter share one shape.
 */
package cn.com.garravo.android.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.pager.BaseHolderAdapter;

import com.garravo.dyc.api.entityview.ProductDetailListView;

public class ProductDetailListAdapter extends BaseHolderAdapter<ProductDetailListView> {

    /**
     * Only the value 3 is treated specially; 1 or 2, for example, both give the regular layout.
     */
    private int viewType;

    public ProductDetailListAdapter(Context c, int viewType){
        super(c);
        this.viewType = viewType;
    }

    @Override
    protected int getLayoutId() {
        return (viewType==3?R.layout.list_item_product_detail_list_layout_for_company:R.layout.list_item_product_detail_list_layout);
    }

    @Override
    protected ViewHolder createViewHolder(View convertView) {
        return (viewType==3?new CompanyDetailHolder(convertView):new ProductDetailHolder(convertView));
    }

    @Override
    protected Long getItemId(ProductDetailListView item) {
        // Every item reports the same id, 0, whatever its content.
        return 0L;
    }

    private class ProductDetailHolder extends ViewHolder{

        private TextView nameView, idView, moneyView;

        public ProductDetailHolder(View convertView){
            nameView = (TextView) convertView.findViewById(R.id.product_detai_name);
            idView = (TextView) convertView.findViewById(R.id.product_detail_id);
            moneyView = (TextView) convertView.findViewById(R.id.product_detail_money);
        }

        @Override
        public void bind(int position, ProductDetailListView item) {
            nameView.setText(item.repayName);
            idView.setText(item.repayCertNo);
            moneyView.setText(item.totalBalance);
        }
    }

    private class CompanyDetailHolder extends ViewHolder{

        private TextView companyNameView, borrowMoneyView;

        /**
         * Binds only name and balance; company rows show no certificate number.
         */
        public CompanyDetailHolder(View convertView){
            companyNameView = (TextView) convertView.findViewById(R.id.product_detail_company_name);
            borrowMoneyView = (TextView) convertView.findViewById(R.id.product_detail_borrow_money);
        }

        @Override
        public void bind(int position, ProductDetailListView item) {
            companyNameView.setText(item.repayName);
            borrowMoneyView.setText(item.totalBalance);
        }
    }
}
