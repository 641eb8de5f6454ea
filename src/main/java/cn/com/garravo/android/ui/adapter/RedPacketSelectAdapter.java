/*
 * Lets the user pick red packets for a product and keeps the chosen ids and their total amount.
 * The constructor seeds the selection from a comma-separated id string and a starting amount; bind
 * checks each row's box from that selection and routes box changes to onCheckedChanged, which
 * updates selectedIds, amount and, in single-select mode, couponType and remark. onItemClick
 * toggles the tapped row's box, so a tap takes the same path, and in mode 0 it then calls the
 * listener's onConfirm. Callers read the outcome through the getters.
 */
package cn.com.garravo.android.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.pager.BaseHolderAdapter;
import cn.com.garravo.android.utils.DateUtils;
import cn.com.garravo.android.utils.StringUtils;

import com.garravo.dyc.api.entityview.RedPacketView;

import java.util.ArrayList;
import java.util.List;

public class RedPacketSelectAdapter extends BaseHolderAdapter<RedPacketView> implements AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Holds item ids, not row positions; onCheckedChanged adds an id only when it is absent.
     */
    List<Long> selectedIds = new ArrayList<>();
    private String remark;
    private SelectListener listener;
    private Integer couponType;
    /**
     * 0 means single selection and 1 multiple selection in both onCheckedChanged and onItemClick;
     * any other value makes both ignore changes. Defaults to 0 until setMode is called.
     */
    private int mode;
    /**
     * Running total of the selected packets' amounts; starts at the parsed constructor argument,
     * or 0 when that argument is empty.
     */
    private double amount;

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_product_redpacket_layout_new;
    }

    public RedPacketSelectAdapter(Context c, String ids, String amount){
        super(c);
        // For example ids "3,7" and amount "15" start with selectedIds [3, 7] and amount 15.0; a
        // non-numeric piece makes parseLong or parseDouble throw NumberFormatException.
        if(!StringUtils.isEmpty(amount)) {
            this.amount = Double.parseDouble(amount);
        }
        selectedIds.clear();
        if(!StringUtils.isEmpty(ids)) {
            String[] idArray = ids.split(",");
            for (int i = 0; i < idArray.length; i++) {
                selectedIds.add(Long.parseLong(idArray[i]));
            }
        }
    }

    @Override
    protected ViewHolder createViewHolder(View convertView) {
        return new RedPacketSelectHolder(convertView);
    }

    @Override
    protected Long getItemId(RedPacketView item) {
        return item.id;
    }

    private class RedPacketSelectHolder extends ViewHolder{

        public static final int TYPE_VOUCHER = 5;//代金券
        public static final int TYPE_BONUS = 6;//加息券

        private TextView descriptionView, timeView, remarkView, typeView, amountView, typeUnitView, percentView;
        private LinearLayout layout;
        private CheckBox checkBox;

        public RedPacketSelectHolder(View convertView){
            descriptionView = findTextView(convertView, R.id.tv_voucher_description);
            timeView = findTextView(convertView, R.id.tv_voucher_time);
            remarkView = findTextView(convertView, R.id.tv_voucher_remark);
            typeView = findTextView(convertView, R.id.tv_type);
            amountView = findTextView(convertView, R.id.tv_voucher_amount);
            typeUnitView = findTextView(convertView, R.id.tv_type_unit);
            percentView = findTextView(convertView, R.id.tv_percent);
            layout = (LinearLayout) convertView.findViewById(R.id.red_packet_layout);
            checkBox = (CheckBox) findView(convertView, R.id.product_redpacket_checkbox);
        }

        @Override
        public void bind(int position, RedPacketView item) {

            switch (item.couponType) {
                case TYPE_VOUCHER:
                    typeView.setText(R.string.tab_coupon_type_voucher);
                    percentView.setVisibility(View.INVISIBLE);
                    typeUnitView.setText("￥");
                    layout.setBackgroundResource(R.drawable.discount_coupon_nomal);
                    break;
                case TYPE_BONUS:
                    typeView.setText(R.string.tab_coupon_type_bonus);
                    percentView.setVisibility(View.VISIBLE);
                    typeUnitView.setText("+");
                    layout.setBackgroundResource(R.drawable.bonus_coupons_normal);
                    break;
            }
            timeView.setText("有效期至"+ DateUtils.format(item.expiredTime,
                    "yyyy-MM-dd HH:mm:ss"));
            amountView.setText(StringUtils.formatNumber(item.amount, 2, false, true));
            descriptionView.setText(StringUtils.nullToEmpty(item.remark));
            remarkView.setText(item.redName);
            // The tag must be set before the listener and the check state, because
            // onCheckedChanged reads the item from it; a recycled row's old tag would otherwise
            // update the wrong id.
            checkBox.setTag(item);
            checkBox.setOnCheckedChangeListener(RedPacketSelectAdapter.this);
            // Setting the state can fire onCheckedChanged on a recycled row, but its contains
            // guards make that a no-op whenever the new state already matches selectedIds.
            checkBox.setChecked(selectedIds.contains(item.id));
        }

    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    public Integer getCouponType() {
        return couponType;
    }

    public String getRemark() {
        return remark;
    }

    public void setMode(int mode){
        this.mode = mode;
    }

    public double getAmount(){
        return this.amount;
    }

    public List<Long> getSelectedIds() {
        return selectedIds;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        RedPacketView item = (RedPacketView) buttonView.getTag();
        // In multiple mode each check adds and each uncheck subtracts the item's amount: checking
        // 10 and 5 gives 15, then unchecking the 10 leaves 5.
        if(mode == 1){
            if(!isChecked){// 取消选中
                if(selectedIds.contains(item.id)) {
                    selectedIds.remove(item.id);
                    amount -= item.amount;
                }
            }else{ // 选中
                if(!selectedIds.contains(item.id)) {
                    selectedIds.add(item.id);
                    amount += item.amount;
                }
            }
        }else if(mode == 0){
            if(!isChecked){// 取消选中
                if(selectedIds.contains(item.id)) {
                    selectedIds.remove(item.id);
                    amount -= item.amount;
                }
            }else{ // 选中
                if(!selectedIds.contains(item.id)) {
                    // 单选：先清空已选项
                    selectedIds.clear();
                    // Rebinds the other rows so their boxes are unchecked to match the cleared
                    // list; those rebinds reach onCheckedChanged with ids no longer listed and
                    // change nothing.
                    notifyDataSetChanged();
                    selectedIds.add(item.id);
                    // The amount is replaced, not added: picking a 5 packet after a 10 one leaves
                    // 5, not 15.
                    amount = item.amount;
                    // couponType and remark are recorded only in single-select mode.
                    couponType = item.couponType;
                    remark = item.remark;
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(mode == 0){
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.product_redpacket_checkbox);
            if(checkBox.isChecked()){
                checkBox.setChecked(false);
            }else {
                checkBox.setChecked(true);
            }
            // A tap in single mode confirms at once; setListener must have been called first, or
            // this line throws NullPointerException.
            listener.onConfirm();
        }else if(mode == 1){
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.product_redpacket_checkbox);
            if(checkBox.isChecked()){
                checkBox.setChecked(false);
            }else {
                checkBox.setChecked(true);
            }
        }
    }

    public interface SelectListener{
        void onConfirm();
    }
}
