/*
 * Lists loan products (BorrowView), putting rows that are collecting funds or full and awaiting
 * review first and the rest after them. setData feeds each incoming batch through sortBorrows,
 * which rebuilds the merged order and records through setSectionCounts where the second group
 * starts. BorrowViewHolder.bind reads those counters to place the "最近抢购" header on one row, then
 * styles yield, duration, repayment type, tags and the invest button. currentTime, set from the
 * server through setCurrentTime, decides whether preview items can be bought. Taps on the invest
 * button or on a row both open ProductDetailActivity.
 */
package cn.com.garravo.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.pager.BaseHolderAdapter;
import cn.com.garravo.android.ui.ProductDetailActivity;
import cn.com.garravo.android.utils.AppUtils;
import cn.com.garravo.android.utils.NumberUtils;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.view.RingProgress;

import com.garravo.dyc.api.constants.status.BorrowStatus;
import com.garravo.dyc.api.constants.status.FrontBorrowStatusForSetInvestButton;
import com.garravo.dyc.api.constants.type.AssignType;
import com.garravo.dyc.api.constants.type.BorrowFilterType;
import com.garravo.dyc.api.entityview.BorrowView;
import com.sensorsdata.analytics.android.runtime.AdapterViewOnItemClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 理财产品列表 ListView的adapter
 */
public class ProductAdapter extends BaseHolderAdapter<BorrowView> implements AdapterView.OnItemClickListener {
    /**
     * Reference time for buy-start checks and countdowns; it starts as the local clock at
     * construction and is replaced by setCurrentTime.
     */
    private Long currentTime = System.currentTimeMillis();
    /**
     * Under PREVIEW a row gets a live invest button only once its buy start time has passed; the
     * value is also passed to the detail screen.
     */
    private BorrowFilterType filterType;
    /**
     * These three are written only by setSectionCounts: the number of collecting rows, the number
     * of other rows, and the position of the row that shows the header.
     */
    private int sectionCount;
    private int sectionIndex;
    private int selectedPosition;
    /**
     * The first three are scratch lists rebuilt by each sortBorrows call; allItems keeps every
     * item received since the last fresh load, so later batches can be re-sorted together with
     * earlier ones.
     */
    private List<BorrowView> collectingItems = new ArrayList();
    private List<BorrowView> normalItems = new ArrayList();
    private List<BorrowView> mergedItems = new ArrayList();
    private List<BorrowView> allItems = new ArrayList();

    /**
     * Stable partition that keeps input order within each group. With statuses [other, collect,
     * other, full-wait, other], the merged order is collect, full-wait, other, other, other, and
     * setSectionCounts(2, 3, 2) makes row 2 the header row. Returns the shared mergedItems list,
     * which the next call clears, so callers copy from it straight away.
     */
    private List<BorrowView> sortBorrows(List<BorrowView> borrows) {
        this.collectingItems.clear();
        this.normalItems.clear();
        this.mergedItems.clear();
        int size = borrows.size();
        for (int i = 0; i < size; i++) {
            if (BorrowStatus.STATUS_COLLECT.getCode().equals(borrows.get(i).borrowStatus)
                    || BorrowStatus.STATUS_FULL_WAIT_REVIEW.getCode().equals(borrows.get(i).borrowStatus)) {
                this.collectingItems.add(borrows.get(i));
            } else {
                this.normalItems.add(borrows.get(i));
            }
        }
        for (int i = 0; i < this.collectingItems.size(); i++) {
            this.mergedItems.add(this.collectingItems.get(i));
        }
        for (int i = 0; i < this.normalItems.size(); i++) {
            this.mergedItems.add(this.normalItems.get(i));
        }
        // setSectionCounts also calls notifyDataSetChanged.
        setSectionCounts(this.collectingItems.size(), this.normalItems.size(), this.collectingItems.size());
        return this.mergedItems;
    }

    public ProductAdapter(Context ctx) {
        super(ctx);
    }

    public ProductAdapter(Context ctx, BorrowFilterType filterType) {
        super(ctx);
        this.filterType = filterType;
    }

    class BorrowViewHolder extends BaseHolderAdapter<BorrowView>.ViewHolder {
        private TextView remainText;
        private TextView amountText;
        private TextView unitText;
        private TextView productName;
        private TextView yieldText;
        public TextView durationText;
        public TextView durationTypeText;
        private TextView assignTypeText;
        private TextView boughtPersonText;
        private TextView leftAmountText;
        private TextView percentSignText;
        private TextView yieldPlusText;

        private TextView timeText;

        private RingProgress progressRing;
        private Button investButton;
        private View assignTypeView;
        private LinearLayout labelContainer;
        private LinearLayout leftContainer;
        private LinearLayout rightContainer;
        public LinearLayout oldProductLayout;

        public BorrowViewHolder(View convertView) {
            super();
            this.productName = ((TextView) convertView.findViewById(R.id.product_name_textview));
            this.yieldText = ((TextView) convertView.findViewById(R.id.yield_textview));
            this.durationText = ((TextView) convertView.findViewById(R.id.duration_textview));
            this.durationTypeText = ((TextView) convertView.findViewById(R.id.tv_durationTypeText));
            this.progressRing = ((RingProgress) convertView.findViewById(R.id.ring_progress));
            this.investButton = ((Button) convertView.findViewById(R.id.invest_button));
            this.assignTypeText = ((TextView) convertView.findViewById(R.id.assignType_TextView));
            this.assignTypeView = convertView.findViewById(R.id.assignType_View);
            this.labelContainer = ((LinearLayout) convertView.findViewById(R.id.ll_label_container));
            this.oldProductLayout = ((LinearLayout) convertView.findViewById(R.id.ll_old_product_layout));
            this.boughtPersonText = ((TextView) convertView.findViewById(R.id.tv_bought_person));
            this.leftAmountText = ((TextView) convertView.findViewById(R.id.tv_left_amount));
            this.percentSignText = ((TextView) convertView.findViewById(R.id.tv_percent_sign));
            this.yieldPlusText = ((TextView) convertView.findViewById(R.id.tv_yield_plus));
            this.leftContainer = ((LinearLayout) convertView.findViewById(R.id.ll_left_container));
            this.timeText = ((TextView) convertView.findViewById(R.id.time_textview));
        }

        /**
         * Turns the gap between timeStamp and currentTime into "D天H时\nM分S秒", stripping leading
         * zero units, and returns null when under one second remains. 125,000 ms builds
         * "0天0时\n2分5秒"; the loop removes "0天" and "0时", and the newline check leaves "2分5秒". Zero
         * minutes are kept, as in "0分5秒".
         */
        private String formatCountdown(Long timeStamp) {
            Long countdown = NumberUtils.toLong(timeStamp) - currentTime;
            if (countdown < 1000L) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            sb.append((int) (countdown / 86400000L)).append("天");
            countdown = countdown % 86400000L;
            sb.append((int) (countdown / 3600000L)).append("时");
            countdown = countdown % 3600000L;
            sb.append("\n");
            sb.append((int) (countdown / 60000L)).append("分");
            countdown = countdown % 60000L;
            sb.append((int) (countdown / 1000L)).append("秒");
            while (sb.charAt(0) == '0' && sb.length() > 1) {
                sb.delete(0, 2);
            }
            if (sb.charAt(0) == '\n') {
                sb.delete(0, 1);
            }
            return sb.toString();
        }

        /**
         * Date form of formatCountdown that returns null for a null date.
         */
        private String formatCountdownDate(Date countdown) {
            if (countdown == null) return null;
            return formatCountdown(countdown.getTime());
        }

        /**
         * Greys all the row's text and the repayment-type marker. bind runs bindAssignType before
         * the button styling, so on rows that can't be bought this grey overrides the type colour.
         */
        private void setGreyState() {
            ViewUtils.setGreyTextColors(new TextView[]{
                    this.productName, this.yieldText, this.percentSignText, this.durationText, this.durationTypeText,
                    this.boughtPersonText, this.leftAmountText, this.assignTypeText});
            this.assignTypeView.setBackgroundColor(context.getResources().getColor(R.color.grey));
        }

        /**
         * Colours the type marker by assignType: red for CASH, blue for FIXED_PAYMENT, and orange
         * for YIELD_BEFORE_CAPITAL_BY_NATURAL_SEASON, which also gets the duration unit prefixed
         * as "(按" + unit + ")" + type text.
         */
        private void bindAssignType(BorrowView p) {
            this.assignTypeText.setText(p.assignTypeText);
            if (AssignType.CASH.getCode().equals(p.assignType)) {
                this.assignTypeView.setBackgroundColor(context.getResources().getColor(R.color.view_red_bg));
            }
            if (AssignType.FIXED_PAYMENT.getCode().equals(p.assignType)) {
                this.assignTypeView.setBackgroundColor(context.getResources().getColor(R.color.blue_color));
            }
            if (AssignType.YIELD_BEFORE_CAPITAL_BY_NATURAL_SEASON.getCode().equals(p.assignType)) {
                this.assignTypeText.setText("(按" + p.appDurationTypeText + ")" + p.assignTypeText);
                this.assignTypeView.setBackgroundColor(context.getResources().getColor(R.color.orange_color));
            }
        }

        /**
         * A split index of 0 or -1 shows the full name; any other index cuts the name there, so
         * index 4 keeps the first four characters.
         */
        private void setProductName(String proName) {
            int index = StringUtils.getNameSplitIndex(proName);
            if (index == 0) {
                this.productName.setText(proName);
            } else if (index == -1) {
                this.productName.setText(proName);
            } else {
                String sub = proName.substring(0, index);
                this.productName.setText(sub);
            }
        }

        /**
         * Restores the ring, the red button and the default text colours, which a recycled row may
         * have lost to setDisabledInvestButton.
         */
        private void setActiveInvestButton() {
            this.progressRing.setVisibility(View.VISIBLE);
            this.investButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.red_circle_shap));
            this.investButton.setTextColor(context.getResources().getColor(R.color.common_text_color_white));

            applyDefaultTextColors();
        }

        /**
         * The label comes from the status's bundle key, or "未知" for an unknown code. A collecting
         * loan with zero remaining balance is labelled as full and awaiting review. Collecting and
         * awaiting-review loans are enabled. Planned loans are enabled only once buyFromTime is
         * before currentTime, so they must carry a buyFromTime here. All other statuses are
         * disabled.
         */
        private void bindInvestButton(BorrowView p) {
            FrontBorrowStatusForSetInvestButton pbs =
                    FrontBorrowStatusForSetInvestButton.getByCode(p.borrowStatus);
            this.investButton.setText(pbs != null ? pbs.getBundleKey() : "未知");

            if (p.remainBalance == 0.0 && BorrowStatus.STATUS_COLLECT.getCode().equals(p.borrowStatus)) {
                this.investButton.setText(FrontBorrowStatusForSetInvestButton.STATUS_FULL_WAIT_REVIEW.getBundleKey());
            }
            //状态是可购买的或者可排队时,判断是否可购买
            if (BorrowStatus.STATUS_COLLECT.getCode().equals(p.borrowStatus)
                    || BorrowStatus.STATUS_FULL_WAIT_REVIEW.getCode().equals(p.borrowStatus)) {
                this.investButton.setEnabled(true);
                setActiveInvestButton();
            } else if (BorrowStatus.STATUS_PLAN.getCode().equals(p.borrowStatus)) { //预览状态,根据购买开始时间判断是否可购买
                if (p.buyFromTime.getTime() - currentTime < 0L) {//可购买时间在当前时间之前
                    this.investButton.setEnabled(true);
                    setActiveInvestButton();
                } else {
                    this.investButton.setEnabled(false);
                    setDisabledInvestButton();
                }
            } else {
                this.investButton.setEnabled(false);
                setDisabledInvestButton();
            }
        }

        private void applyDefaultTextColors() {
            this.assignTypeText.setTextColor(context.getResources().getColor(R.color.common_text_color_default));
            this.durationTypeText.setTextColor(context.getResources().getColor(R.color.common_text_color_default));
            this.durationText.setTextColor(context.getResources().getColor(R.color.common_text_color_default));
            this.productName.setTextColor(context.getResources().getColor(R.color.common_text_color_default));
            this.yieldText.setTextColor(context.getResources().getColor(R.color.button_bg_orange_normal));
            this.percentSignText.setTextColor(context.getResources().getColor(R.color.button_bg_orange_normal));
            this.boughtPersonText.setTextColor(context.getResources().getColor(R.color.fund_record_money_minus_color));
            this.leftAmountText.setTextColor(context.getResources().getColor(R.color.fund_record_money_minus_color));
        }

        /**
         * Adds one small text view per tag; all of them share a single LayoutParams with a 20 px
         * left margin. Tags on buyable rows (collecting or awaiting review) get the normal colour
         * and background, and all others the grey ones. tagsArr must be non-null; bind checks this
         * and clears labelContainer first.
         */
        private void bindTags(BorrowView p) {
            List<String> tags = p.tagsArr;
            // -2 is WRAP_CONTENT for both width and height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            for (int i = 0; i < tags.size(); i++) {
                TextView text = new TextView(context);
                params.leftMargin = 20;
                text.setText(tags.get(i));
                text.setTextSize(10.0F);
                text.setLayoutParams(params);
                //如果可购买或者可排队,设置正常样式,否则设置灰色样式
                if (BorrowStatus.STATUS_COLLECT.getCode().equals(p.borrowStatus)
                        || BorrowStatus.STATUS_FULL_WAIT_REVIEW.getCode().equals(p.borrowStatus)) {
                    text.setTextColor(context.getResources().getColor(R.color.fund_record_money_minus_color));
                    text.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.label_bg_shap));
                } else {
                    text.setTextColor(context.getResources().getColor(R.color.common_text_color_grey));
                    text.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.label_bg_shap_grey));
                }
                this.labelContainer.addView(text);
            }
        }

        /**
         * The ring becomes INVISIBLE so its space stays; the button turns grey and the row text is
         * greyed through setGreyState.
         */
        private void setDisabledInvestButton() {
            this.progressRing.setVisibility(View.INVISIBLE);
            this.investButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.grey_circle_shap));
            this.investButton.setTextColor(context.getResources().getColor(R.color.view_grey_bg));

            setGreyState();
        }

        /**
         * Types 1 and 2 show duration as is, type 2 with "个" before the unit text. Types 3 and 4
         * show months by multiplying by 3 and 6, so duration 2 with type 4 reads "12" and "个月". A
         * null duration shows "0", and durationType itself must be non-null. Other types leave
         * both texts unchanged.
         */
        private void bindDuration(BorrowView p) {
            String durationType = String.valueOf(p.durationType.longValue());
            if ("1".equals(durationType)) {
                this.durationText.setText(p.duration == null ? "0" : (p.duration + ""));
                this.durationTypeText.setText(p.appDurationTypeText);
            } else if ("2".equals(durationType)) {
                this.durationText.setText(p.duration == null ? "0" : (p.duration + ""));
                this.durationTypeText.setText("个" + p.appDurationTypeText);
            } else if ("3".equals(durationType)) {
                this.durationText.setText(p.duration == null ? "0" : (p.duration.intValue() * 3 + ""));
                this.durationTypeText.setText("个月");
            } else if ("4".equals(durationType)) {
                this.durationText.setText(p.duration == null ? "0" : (p.duration.intValue() * 6 + ""));
                this.durationTypeText.setText("个月");
            }
        }

        /**
         * The header rule: when both groups exist, the header sits on the first non-collecting row
         * (selectedPosition equals the collecting count); when there are no collecting rows,
         * selectedPosition is 0 and it sits on the first row; when only collecting rows exist, it
         * is hidden on every row.
         */
        @Override
        public void bind(int position, BorrowView p) {
            //显示最近抢购
            if ((sectionCount > 0) && (sectionIndex > 0)) {
                if (position == selectedPosition) {
                    this.oldProductLayout.setVisibility(View.VISIBLE);
                } else {
                    this.oldProductLayout.setVisibility(View.GONE);
                }
            } else if (collectingItems.size() == 0) {
                if (position == selectedPosition) {
                    this.oldProductLayout.setVisibility(View.VISIBLE);
                } else {
                    this.oldProductLayout.setVisibility(View.GONE);
                }
            } else {
                this.oldProductLayout.setVisibility(View.GONE);
            }

            // The remaining amount shows only for collecting loans with balance left; INVISIBLE
            // keeps the column's space.
            if (BorrowStatus.STATUS_COLLECT.getCode().equals(p.borrowStatus) && p.remainBalance > 0) {//显示剩余可投金额
                this.leftContainer.setVisibility(View.VISIBLE);
                this.leftAmountText.setText(StringUtils.formatNumber(p.remainBalance, 2, true));
            } else {
                this.leftContainer.setVisibility(View.INVISIBLE);
            }

            this.productName.setText(p.name);

            // The displayed yield is base plus float yield, e.g. 8.0 + 0.5 = 8.5, rounded and then
            // formatted.
            double realY = NumberUtils.add(p.yield,
                    (p.floatYield == null ? 0.0D : p.floatYield));
            this.yieldText.setText(StringUtils.formatNumber(AppUtils.roundAmount(realY), 2, false, true));
            this.boughtPersonText.setText("" + p.orderNum);
            this.progressRing.setPercent(StringUtils.formatNumber(p.process, 2, false, true));
            bindDuration(p);
            bindAssignType(p);
            if (p.floatYield != null && p.floatYield > 0.0D) {
                this.yieldPlusText.setVisibility(View.VISIBLE);
                String yieldStr = StringUtils.formatNumber(p.floatYield, 2, false);
                // Drops one trailing zero, so a formatted "0.50" becomes "+0.5%" and "1.00"
                // becomes "+1.0%".
                if (yieldStr.endsWith("0")) {
                    yieldStr = yieldStr.substring(0, yieldStr.length() - 1);
                }
                this.yieldPlusText.setText("+" + yieldStr + "%");
                //如果可购买或者可排队,设置正常样式,否则设置灰色样式
                if (BorrowStatus.STATUS_COLLECT.getCode().equals(p.borrowStatus)
                        || BorrowStatus.STATUS_FULL_WAIT_REVIEW.getCode().equals(p.borrowStatus)) {
                    this.yieldPlusText.setTextColor(context.getResources().getColor(R.color.button_bg_orange_normal));
                    this.yieldPlusText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.text_default_bg_shap));
                } else {
                    this.yieldPlusText.setTextColor(context.getResources().getColor(R.color.common_text_color_grey));
                    this.yieldPlusText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.text_grey_bg_shap));
                }
            } else {
                this.yieldPlusText.setVisibility(View.INVISIBLE);
            }
            // Cleared on every bind because the container belongs to a reused row.
            this.labelContainer.removeAllViews();
            if ((p.tagsArr != null) && (p.tagsArr.size() > 0)) {
                bindTags(p);
            }
            //非预览时,或已到开始时间时,绑定购买按钮
            if ((filterType != BorrowFilterType.PREVIEW) ||
                    ((p.buyFromTime != null) && (p.buyFromTime.getTime() < currentTime)) ||
                    ((filterType == BorrowFilterType.PREVIEW) && (p.buyFromTime != null)
                            && (p.buyFromTime.getTime() < currentTime))) {
                // Reached when the filter is not PREVIEW or the buy start time has already passed.
                bindInvestButton(p);
                // The row's loan rides on the button tag and is read back in onClick.
                this.investButton.setTag(p);
                this.investButton.setOnClickListener(ProductAdapter.this);
            } else {
                // Clearing the tag matters because a reused row may still carry the click
                // listener; onClick ignores a null tag.
                this.investButton.setTag(null);
                this.investButton.setEnabled(false);
                setDisabledInvestButton();
            }
        }
    }

    /**
     * Public, and also called by sortBorrows; it refreshes the list.
     */
    public void setSectionCounts(int sectionCount, int sectionIndex, int selectedPosition) {
        this.selectedPosition = selectedPosition;
        this.sectionCount = sectionCount;
        this.sectionIndex = sectionIndex;
        notifyDataSetChanged();
    }

    public void setFilterType(BorrowFilterType type) {
        this.filterType = type;
    }

    /**
     * A missing or non-positive server time falls back to the local clock. No refresh is
     * triggered, so the new value applies to rows bound afterwards.
     */
    public void setCurrentTime(Long time) {
        //未服务器返回,设置时去本地时间作为当前时间
        if ((time == null) || (time.longValue() < 1L)) {
            time = Long.valueOf(System.currentTimeMillis());
        }
        this.currentTime = time;
    }

    @Override
    protected BaseHolderAdapter<BorrowView>.ViewHolder createViewHolder(View convertView) {
        return new BorrowViewHolder(convertView);
    }

    @Override
    protected Long getItemId(BorrowView data) {
        return data.id;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_product_layout_new;
    }

    /**
     * With clear set, or no data yet, the batch is sorted on its own and becomes both dataList and
     * allItems. Otherwise the batch is added to allItems and the whole set is re-sorted, so
     * collecting items from a later page move ahead of earlier ones: [other A, other B] followed
     * by [collect C] gives C, A, B. A null list only refreshes.
     */
    @Override
    public void setData(List<BorrowView> list, boolean clear) {
        if (clear) {
            dataList.clear();
        }
        if (list != null) {
            if (dataList.size() != 0) {
                dataList.clear();
                allItems.addAll(list);
                for (BorrowView p : sortBorrows(allItems)) {
                    dataList.add(p);
                }
            } else {
                for (BorrowView b : sortBorrows(list)) {
                    dataList.add(b);
                }
                this.allItems.clear();
                this.allItems.addAll(dataList);
            }
        }

        notifyDataSetChanged();
    }

    public Long getCurrentTime() {
        return this.currentTime;
    }

    @Override
    public void onClick(View v) {
        // The row's loan comes from the tag set in bind; a null tag means the button was left
        // disabled.
        if (v.getId() == R.id.invest_button) {
            BorrowView p = (BorrowView) v.getTag();
            if (p != null) {
                openProductDetail(p);
            }
        } else {
            // Other views go to the base class handler.
            super.onClick(v);
        }
    }

    public BorrowFilterType getFilterType() {
        return this.filterType;
    }

    /**
     * Extras carry the borrowNo, the current filter type and the loan id.
     */
    private void openProductDetail(BorrowView borrow) {
        Intent i = new Intent(context, ProductDetailActivity.class);
        i.putExtra("borrowNo", borrow.borrowNo);
        i.putExtra("borrow_filtertype", filterType);
        i.putExtra("borrow_id", borrow.id);
        context.startActivity(i);
    }

    static {
        // Runs at class load, so joinPointSignature is set before any onItemClick.
        initJoinPointInfo();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Builds the join point describing this call, for the analytics aspect.
        JoinPoint joinPoint = Factory.makeJP(joinPointSignature, this, this, new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
        // The row is fetched by the id argument narrowed to int, not by position.
        int rowIndex = (int) id;
        try {
            BorrowView borrow = (BorrowView) getItem(rowIndex);
            if (borrow != null) {
                openProductDetail(borrow);
            }

        } finally {
            // In finally, so the click is reported to the analytics aspect even if opening the
            // detail throws.
            AdapterViewOnItemClickListenerAspectj.aspectOf().onItemClickAOP(joinPoint);
        }
    }

    /**
     * Static initializers run in text order, so this field must stay without an initializer; one
     * would overwrite the value set by the earlier static block.
     */
    private static JoinPoint.StaticPart joinPointSignature;

    private static void initJoinPointInfo() {
        Factory factory = new Factory("ProductAdapter.java", ProductAdapter.class);
        joinPointSignature = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick", "cn.com.garravo.android.adapter.ProductAdapter", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 465);
    }
}
