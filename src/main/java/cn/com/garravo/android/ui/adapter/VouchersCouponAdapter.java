/*
 * Shows the user's coupons and reacts to taps on them. bind styles each row by coupon type and
 * status. Types 5 and 6 each get their own label, unit sign and percent-sign visibility. A status
 * of 1 shows the normal background with the expiry time, and any other status shows the used
 * background with the use time. Taps go through onItemClick, which opens the product tab only for
 * coupons with status 1 and a non-null type.
 */
package cn.com.garravo.android.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.pager.BaseHolderAdapter;
import cn.com.garravo.android.utils.DateUtils;
import cn.com.garravo.android.utils.Navigator;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.view.ToastUtil;

import com.garravo.dyc.api.entityview.RedPacketView;

/**
 * 优惠券适配器
 */
public class VouchersCouponAdapter extends BaseHolderAdapter<RedPacketView> implements AdapterView.OnItemClickListener {

    public VouchersCouponAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_coupon_layout_new;
    }

    @Override
    protected ViewHolder createViewHolder(View v) {
        return new RedPacketViewHolder(v);
    }

    class RedPacketViewHolder extends ViewHolder {
        private LinearLayout redPacketLayout;
        private TextView typeView;
        private TextView typeUnitView;
        private TextView amountView;
        private TextView percentView;
        private TextView statusView;
        private TextView descriptionView;
        private TextView timeView;
        private TextView remarkView;

        RedPacketViewHolder(View v) {
            redPacketLayout = (LinearLayout) v.findViewById(R.id.red_packet_layout);
            typeView = (TextView) v.findViewById(R.id.tv_type);
            typeUnitView = (TextView) v.findViewById(R.id.tv_type_unit);
            amountView = (TextView) v.findViewById(R.id.tv_voucher_amount);
            percentView = (TextView) v.findViewById(R.id.tv_percent);
            statusView = (TextView) v.findViewById(R.id.tv_voucher_status);
            descriptionView = (TextView) v.findViewById(R.id.tv_voucher_description);
            timeView = (TextView) v.findViewById(R.id.tv_voucher_time);
            remarkView = (TextView) v.findViewById(R.id.tv_voucher_remark);
        }

        @Override
        public void bind(int position, RedPacketView data) {
            // A null coupon type skips all binding and shows a failure toast instead, so nothing
            // in the row's views is set for that item.
            Integer couponType = data.couponType;
            if(couponType != null){
                switch (couponType) {
                    case 5: // 代金券
                        typeView.setText(R.string.tab_coupon_type_voucher);
                        // Vouchers hide the percent sign and prefix the amount with ￥; bonus
                        // coupons below show the percent sign and use +.
                        percentView.setVisibility(View.INVISIBLE);
                        typeUnitView.setText("￥");

                        // Any status other than 1 is drawn as used and shows the use time. For
                        // example, status 2 gives the used background and a 使用日期 line.
                        if (data.status != 1) {
                            redPacketLayout.setBackgroundResource(R.drawable.discount_coupon_used);
                            statusView.setBackgroundResource(R.drawable.transfer_text_white_rectangle_bg);

                            String useTime = DateUtils.format(data.useTime, "yyyy-MM-dd HH:mm:ss");
                            timeView.setText("使用日期 " + useTime);
                        } else {
                            // Status 1 is drawn as current: normal background, white status
                            // background and the expiry time.
                            redPacketLayout.setBackgroundResource(R.drawable.discount_coupon_nomal);
                            statusView.setBackgroundResource(R.drawable.transfer_text_white_bg);

                            String expireTime = DateUtils.format(data.expiredTime, "yyyy-MM-dd HH:mm:ss");
                            timeView.setText("有效期至 " + expireTime);
                        }
                        break;
                    case 6: // 加息券
                        typeView.setText(R.string.tab_coupon_type_bonus);
                        percentView.setVisibility(View.VISIBLE);
                        typeUnitView.setText("+");
                        if (data.status != 1) {
                            redPacketLayout.setBackgroundResource(R.drawable.discount_coupon_used);
                            statusView.setBackgroundResource(R.drawable.transfer_text_white_rectangle_bg);

                            String useTime = DateUtils.format(data.useTime, "yyyy-MM-dd HH:mm:ss");
                            timeView.setText("使用日期 " + useTime);
                        } else {
                            // Bonus coupons have their own normal background, unlike the voucher
                            // case, but share the used background.
                            redPacketLayout.setBackgroundResource(R.drawable.bonus_coupons_normal);
                            statusView.setBackgroundResource(R.drawable.transfer_text_white_bg);

                            String expireTime = DateUtils.format(data.expiredTime, "yyyy-MM-dd HH:mm:ss");
                            timeView.setText("有效期至 " + expireTime);
                        }
                        break;
                    // Other coupon types leave the type label, unit, percent sign, backgrounds and
                    // time untouched, but still fill in the status, names and amount below.
                    default:
                        break;
                }
                statusView.setText(data.statusText);
                remarkView.setText(data.redName);
                descriptionView.setText(data.remark);
                // A null amount is shown as 0.0 passed through the same two-decimal formatting.
                Double total = data.amount == null ? 0.0 : data.amount.doubleValue();
                String totalText = StringUtils.formatNumber(total, 2, false, true);
                amountView.setText(totalText);
            } else {
                ToastUtil.showText("优惠券信息获取失败");
            }
        }
    }

    @Override
    protected Long getItemId(RedPacketView data) {
        // The coupon id serves as the row id.
        return data.id;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 以条目id作为数据下标
        int myPosition = (int) id;
        // Taps on rows whose item is null do nothing.
        RedPacketView item = (RedPacketView)getItem(myPosition);
        if(item!=null){
            // Only coupons with status 1 and a non-null type lead to the product tab; used or
            // typeless coupons ignore the tap.
            if (item.status == 1 && item.couponType != null) {
                Navigator.openProductTab(context);
            }
        }
    }
}
