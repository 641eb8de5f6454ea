/*
 * Turns each BorrowView into one product-list row and colours it as an active or a past product.
 * convert first looks up every child view of the row into the shared fields. It then runs the bind
 * helpers for remaining amount, yield, duration, repayment type, extra yield, tags and the corner
 * label. It ends with applyStyleByStatus, which reads the visibilities set earlier in the same
 * call. The helpers act only on the row held in those fields, so they work only inside convert.
 * setSelectionState picks the row at selectedPosition as the one that shows the old-product
 * layout, and context comes from a constructor or from the first bound row.
 */
package cn.com.garravo.android.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.base.BaseQuickAdapter;
import cn.com.garravo.android.adapter.base.BaseViewHolder;
import cn.com.garravo.android.utils.AppUtils;
import cn.com.garravo.android.utils.NumberUtils;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.view.RingProgress;
import cn.com.garravo.android.view.widget.SpannableTextBuilder;

import com.garravo.dyc.api.constants.status.BorrowStatus;
import com.garravo.dyc.api.constants.status.FrontBorrowStatusForSetInvestButton;
import com.garravo.dyc.api.constants.type.AssignType;
import com.garravo.dyc.api.entityview.BorrowView;

import java.util.List;

public class BorrowListAdapter2 extends BaseQuickAdapter<BorrowView,BaseViewHolder>{

    /**
     * These view fields are reassigned at the start of every convert call and refer only to the
     * row currently being bound, so the helper methods below must not be called outside convert.
     */
    private LinearLayout itemLayout ;         // 整个Item
    private TextView productNameText ;
    private TextView boughtPersonText ;
    private RingProgress progressRing ;

    private LinearLayout leftContainer ;      // 剩余金额容器
    private TextView leftAmountText ;
    private TextView yieldText ;              // 预期收益率
    private TextView durationText ;
    private TextView durationTypeText ;
    private TextView assignTypeText ;
    private View assignTypeView ;
    private TextView yieldPlusText ;
    private LinearLayout labelContainer ;
    private TextView percentText ;
    private LinearLayout oldProductLayout ;

    // 以下部分控制老产品的状态
    // 选中的Position
    private int selectedPosition ;
    // 两个判断标准
    private int firstFlag ;
    /**
     * firstFlag, secondFlag and selectedPosition are written only by setSelectionState and read by
     * updateOldProductVisibility for every row.
     */
    private int secondFlag ;
    // 当前Position
    private int position ;

    // 百分号
    private TextView percentSignText ;
    private TextView expectedYieldText ;
    private TextView durationDesText ;
    private TextView boughtPersonDesText ;

    // 存管标记
    private TextView markView ;

    // subscribe layout
    private RelativeLayout subscribeLayout ;
    private TextView subscribeText ;
    private ImageView subscribeImage ;

    private Context context ;

    @Override
    protected void convert(BaseViewHolder holder, BorrowView borrowView) {
        // The layout position is compared with selectedPosition in updateOldProductVisibility.
        this.position = holder.getLayoutPosition() ;

        itemLayout = holder.findView(R.id.ll_product_list_item_father);
        // Filled from the first bound row only when the (layoutResId, Context) constructor did not
        // supply it; every colour and drawable lookup below depends on it.
        if(context == null){
            context = itemLayout.getContext() ;
        }
        productNameText = holder.findView(R.id.product_name_textview);
        boughtPersonText = holder.findView(R.id.tv_bought_person);
        progressRing = holder.findView(R.id.ring_progress);
        leftContainer = holder.findView(R.id.ll_left_container);
        leftAmountText = holder.findView(R.id.tv_left_amount);
        yieldText = holder.findView(R.id.tv_product_yield);
        durationText = holder.findView(R.id.duration_textview);
        durationTypeText = holder.findView(R.id.tv_durationTypeText);
        assignTypeText = holder.findView(R.id.assignType_TextView);
        assignTypeView = holder.findView(R.id.assignType_View);
        yieldPlusText = holder.findView(R.id.tv_yield_plus);
        labelContainer = holder.findView(R.id.ll_label_container);
        percentText = holder.findView(R.id.tv_item_percent);
        oldProductLayout = holder.findView(R.id.ll_old_product_layout) ;
        percentSignText = holder.findView(R.id.tv_percent_sign);
        expectedYieldText = holder.findView(R.id.tv_expected_yield_des);
        durationDesText = holder.findView(R.id.tv_product_duration_des);
        boughtPersonDesText = holder.findView(R.id.tv_bought_person_des);
        markView = holder.findView(R.id.tv_mark_cun_guan); // 是否显示存管标记
        subscribeLayout = holder.findView(R.id.rl_subscribe_layout);
        subscribeText = holder.findView(R.id.tv_subscribe_text); // 订阅节点显示
        subscribeImage = holder.findView(R.id.iv_subscribe_image);


        // 绑定控件设置显示
        // mark view
        markView.setVisibility(borrowView.supportDepository == null ? View.GONE
                : (borrowView.supportDepository.intValue() == 2 ? View.VISIBLE : View.GONE));
        // set selection background
        updateOldProductVisibility();

        // Just above, markView is made visible only when supportDepository is 2, and null or any
        // other value hides it. That visibility and the subscribe visibility set below must both
        // be in place before applyStyleByStatus runs, since the style methods restyle only views
        // that are visible.
        bindRemainBalance(borrowView);
        bindExpectedYield(borrowView);  // 预期年化
        bindDuration(borrowView);       // 投资周期
        bindAssignType(borrowView);     // 投资方式
        bindFloatYield(borrowView);     // 加息收益率

        // Tags get the same active or grey colouring rule as the style methods, decided inside
        // bindTags itself.
        bindTags(borrowView);           // 绑定标签

        // Must run before applyStyleByStatus, which sets the corner text and background only when
        // subscribeLayout is visible.
        updateSubscribeVisibility(borrowView);

        // 根据状态显示样式
        applyStyleByStatus(borrowView);



        // shortName and orderNum are written through the holder rather than the cached fields, and
        // orderNum becomes text through String.valueOf.
        holder.setText(R.id.product_name_textview,borrowView.shortName) // 简称
        .setText(R.id.tv_bought_person,String.valueOf(borrowView.orderNum));      // 已购人次

        // This runs after applyStyleByStatus, so for active rows it is a second setPercent call on
        // the ring, with 0 instead of the 2 passed there as the second formatNumber argument.
        progressRing.setPercent(StringUtils.formatNumber(borrowView.process,0,false,true));
        // 设置点击事件
        holder.addOnClickListener(R.id.ll_product_list_item_father) ;

    }

    /**
     * Each branch shows the layout only on the row whose position equals selectedPosition and
     * hides it on all others. With flags such as (3, 0) the third branch applies. When both flags
     * are non-zero and at least one is not positive, as with (1, -1), no branch matches and the
     * row keeps whatever visibility its view already had.
     */
    private void updateOldProductVisibility(){
        if(firstFlag > 0 && secondFlag > 0){
            if(position == selectedPosition){
                oldProductLayout.setVisibility(View.VISIBLE);
            }else{
                oldProductLayout.setVisibility(View.GONE);
            }
        }else if(firstFlag == 0){
            if(position == selectedPosition){
                oldProductLayout.setVisibility(View.VISIBLE);
            }else{
                oldProductLayout.setVisibility(View.GONE);
            }
        }else if(secondFlag == 0){
            if(position == selectedPosition){
                oldProductLayout.setVisibility(View.VISIBLE);
            }else{
                oldProductLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only STATUS_COLLECT and STATUS_FULL_WAIT_REVIEW count as active. Any other code, including
     * null, gives the past style, because equals on a null argument is false.
     */
    private void applyStyleByStatus(BorrowView borrowView){
        if(BorrowStatus.STATUS_COLLECT.getCode().equals(borrowView.borrowStatus)
                || BorrowStatus.STATUS_FULL_WAIT_REVIEW.getCode().equals(borrowView.borrowStatus)){
            applyActiveStyle(borrowView);
        }else{
            applyPastStyle(borrowView);
        }
    }


    /**
     * The context is set by the (layoutResId, Context) constructor, or else from the first bound
     * row, and every style method reads it. The check of markView and subscribeLayout visibility relies on convert having set
     * both first. This also replaces the assign type background chosen in bindAssignType with the
     * past drawable.
     */
    private void applyPastStyle(BorrowView borrowView){
        if(markView.getVisibility() == View.VISIBLE){
            markView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shap_mark_cun_guan_past));
        }

        if(subscribeLayout.getVisibility() == View.VISIBLE){
            subscribeText.setText(borrowView.angleText);
            subscribeText.setBackgroundResource(R.drawable.ic_hot_expired);
        }

        productNameText.setTextColor(context.getResources().getColor(R.color.item_past_text_name_color));
        yieldText.setTextColor(context.getResources().getColor(R.color.item_past_text_yield_color));
        boughtPersonText.setTextColor(context.getResources().getColor(R.color.item_past_text_name_color));
        durationText.setTextColor(context.getResources().getColor(R.color.item_past_text_yield_color));
        durationTypeText.setTextColor(context.getResources().getColor(R.color.item_past_text_yield_color));
        assignTypeView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shap_mark_product_type__past));
        percentSignText.setTextColor(context.getResources().getColor(R.color.item_past_text_yield_color));
        assignTypeText.setTextColor(context.getResources().getColor(R.color.item_past_text_yield_color));
        percentText.setTextColor(context.getResources().getColor(R.color.item_past_text_yield_color));

        // The ring is drawn grey. The status text below comes from
        // FrontBorrowStatusForSetInvestButton, and "未知" is shown when getByCode finds no match.
        progressRing.setGreyPercent(true);
        FrontBorrowStatusForSetInvestButton status = FrontBorrowStatusForSetInvestButton.getByCode(borrowView.borrowStatus);
        percentText.setText(SpannableTextBuilder.create(context)
                .addSegment(status != null ? status.getBundleKey() : "未知",R.dimen.app_text_size_twenty,R.color.item_past_text_yield_color).
                        build());
        expectedYieldText.setTextColor(context.getResources().getColor(R.color.item_past_text_yield_color));
        durationDesText.setTextColor(context.getResources().getColor(R.color.item_past_text_yield_color));
        boughtPersonDesText.setTextColor(context.getResources().getColor(R.color.item_past_text_yield_color));
    }

    /**
     * Unlike applyPastStyle, this leaves assignTypeView's background as bindAssignType chose it
     * and sets no colour on percentText's spans other than orange.
     */
    private void applyActiveStyle(BorrowView borrowView){

        if(markView.getVisibility() == View.VISIBLE){
            markView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shap_mark_cun_guan));
        }

        if(subscribeLayout.getVisibility() == View.VISIBLE){
            subscribeText.setText(borrowView.angleText);
            subscribeText.setBackgroundResource(R.drawable.ic_hot);
        }


        productNameText.setTextColor(context.getResources().getColor(R.color.item_text_color_black));
        yieldText.setTextColor(context.getResources().getColor(R.color.item_normal_text_red_color));
        boughtPersonText.setTextColor(context.getResources().getColor(R.color.item_normal_text_blue_color));
        durationText.setTextColor(context.getResources().getColor(R.color.item_text_color_black));
        durationTypeText.setTextColor(context.getResources().getColor(R.color.item_text_color_black));
        percentSignText.setTextColor(context.getResources().getColor(R.color.item_normal_text_red_color));
        assignTypeText.setTextColor(context.getResources().getColor(R.color.item_past_text_color_grey));
        percentText.setTextColor(context.getResources().getColor(R.color.item_normal_text_red_color));

        progressRing.setGreyPercent(false);
        // The ring gets the progress with 2 as the second formatNumber argument, but convert sets
        // it again afterwards.
        progressRing.setPercent(StringUtils.formatNumber(borrowView.process,2,false,true));
        FrontBorrowStatusForSetInvestButton status = FrontBorrowStatusForSetInvestButton.getByCode(borrowView.borrowStatus);
        // While collecting with progress under 100, the floored progress is shown with a smaller
        // "%" sign, so process 37.8 is shown as 37 followed by %. Otherwise the status label is
        // shown.
        if(borrowView.process < 100 && BorrowStatus.STATUS_COLLECT.getCode().equals(borrowView.borrowStatus)){
            percentText.setText(
                    SpannableTextBuilder.create(context)
                            .addSegment(StringUtils.formatNumber(Math.floor(borrowView.process),0,false,true),
                                    R.dimen.app_text_size_twenty,R.color.button_bg_orange_normal)
            .addSegment("%",R.dimen.app_text_size_small,R.color.button_bg_orange_normal)
            .build());
        }else{
            percentText.setText(SpannableTextBuilder.create(context)
                    .addSegment(status != null ? status.getBundleKey() : "未知",R.dimen.app_text_size_twenty,R.color.button_bg_orange_normal).
                            build());
            // A collecting product with no remaining balance has its label replaced by the
            // full-wait-review label. Example: process 100, status COLLECT and remainBalance 0 end
            // with that label rather than the collecting one.
            if(borrowView.remainBalance == 0 && BorrowStatus.STATUS_COLLECT.getCode().equals(borrowView.borrowStatus)){
                percentText.setText(SpannableTextBuilder.create(context)
                        .addSegment(FrontBorrowStatusForSetInvestButton.STATUS_FULL_WAIT_REVIEW.getBundleKey(),
                                R.dimen.app_text_size_twenty,R.color.button_bg_orange_normal).
                                build());
            }
        }
        expectedYieldText.setTextColor(context.getResources().getColor(R.color.item_past_text_color_grey));
        durationDesText.setTextColor(context.getResources().getColor(R.color.item_past_text_color_grey));
        boughtPersonDesText.setTextColor(context.getResources().getColor(R.color.item_past_text_color_grey));
    }

    /**
     * Clears the container first because a recycled row would otherwise keep the previous
     * product's tags. One LayoutParams object is shared by every tag view, each with a 20 pixel
     * left margin. setTextSize(10) is in sp.
     */
    private void bindTags(BorrowView borrowView){
        labelContainer.removeAllViews();
        if(borrowView.tagsArr != null && borrowView.tagsArr.size() > 0){
            List<String> tags = borrowView.tagsArr ;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);

            for (int i=0;i<tags.size();i++){
                TextView temp = new TextView(context);
                params.leftMargin = 20 ;
                temp.setText(tags.get(i));
                temp.setTextSize(10);
                temp.setLayoutParams(params);

                if(BorrowStatus.STATUS_COLLECT.getCode().equals(borrowView.borrowStatus) ||
                        BorrowStatus.STATUS_FULL_WAIT_REVIEW.getCode().equals(borrowView.borrowStatus)){
                    temp.setTextColor(context.getResources().getColor(R.color.item_normal_text_blue_color));
                    temp.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.label_bg_shap));
                }else{
                    temp.setTextColor(context.getResources().getColor(R.color.item_past_text_yield_color));
                    temp.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.label_bg_shap_grey));
                }

                labelContainer.addView(temp);
            }
        }
    }

    /**
     * The corner layout is shown only when StringUtils.isEmpty reports angleText as non-empty.
     */
    private void updateSubscribeVisibility(BorrowView borrowView){
        String text = borrowView.angleText ;
        if(StringUtils.isEmpty(text)){
            subscribeLayout.setVisibility(View.GONE);
        }else{
            subscribeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null floatYield counts as 0. Only a positive value shows the badge, and zero or negative
     * makes it INVISIBLE, which keeps its space in the layout.
     */
    private void bindFloatYield(BorrowView borrowView){
        double floatYield = borrowView.floatYield == null ? 0.0 : borrowView.floatYield ;
        String floatYieldStr ;
        if(floatYield > 0){
            yieldPlusText.setVisibility(View.VISIBLE);
            floatYieldStr = StringUtils.formatNumber(floatYield,2,false) ;
            // Exactly one trailing "0" is dropped, so if the value is formatted as 1.50 it becomes
            // 1.5, while 1.00 becomes only 1.0.
            floatYieldStr = floatYieldStr.endsWith("0")
                    ? floatYieldStr.substring(0,floatYieldStr.length()-1)
                    : floatYieldStr ;
            yieldPlusText.setText(String.format(context.getString(R.string.text_yield_placeholder),
                    floatYieldStr));
            // 根据过去的状态还是当前的状态选择不同的样式
            if(BorrowStatus.STATUS_COLLECT.getCode().equals(borrowView.borrowStatus) ||
                    BorrowStatus.STATUS_FULL_WAIT_REVIEW.getCode().equals(borrowView.borrowStatus)){
                yieldPlusText.setTextColor(context.getResources().getColor(R.color.button_bg_orange_normal));
                yieldPlusText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.text_default_bg_shap));
            }else {
                yieldPlusText.setTextColor(context.getResources().getColor(R.color.item_past_text_yield_color));
                yieldPlusText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.text_grey_bg_shap));
            }
        }else{
            yieldPlusText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The checks are separate ifs. An assign type that matches none of them has
     * assignTypeView's background cleared.
     */
    private void bindAssignType(BorrowView borrowView){
        assignTypeText.setText(borrowView.assignTypeText);
        // Cleared first so that a recycled row does not keep the previous product's background
        // when no type below matches.
        assignTypeView.setBackgroundDrawable(null);

        // 设置的背景颜色这里
        // 判断投资方式的样式
        if(AssignType.CASH.getCode().equals(borrowView.assignType)){
            assignTypeView.setBackgroundDrawable(
                    context.getResources().getDrawable(R.drawable.shap_mark_product_type_cash_normal));
        }

        if(AssignType.FIXED_PAYMENT.getCode().equals(borrowView.assignType)){
            assignTypeView.setBackgroundDrawable(
                    context.getResources().getDrawable(R.drawable.shap_mark_product_type_fixed_normal));
        }
        if(AssignType.YIELD_BEFORE_CAPITAL_BY_NATURAL_SEASON.getCode().equals(borrowView.assignType)){
            // For the natural-season type the text gets a prefix built from appDurationTypeText in
            // parentheses, followed by assignTypeText.
            assignTypeText.setText("(按"+borrowView.appDurationTypeText+")"+borrowView.assignTypeText);
            assignTypeView.setBackgroundDrawable(
                    context.getResources().getDrawable(R.drawable.shap_mark_product_type_season_normal));
        }
    }

    /**
     * durationType is unboxed through longValue. Code 1 shows duration with appDurationTypeText,
     * and 2 puts "个" in front of that text. Codes 3 and 4 convert to months by multiplying by 3
     * and 6, so duration 2 with code 4 shows 12 个月. A null duration shows "0", and any other code
     * leaves both texts as they were.
     */
    private void bindDuration(BorrowView borrowView){
        String durationType = String.valueOf(borrowView.durationType.longValue()); // 期限类型

        if("1".equals(durationType)){
            durationText.setText(borrowView.duration == null ? "0" : ""+borrowView.duration);
            durationTypeText.setText(borrowView.appDurationTypeText);
        }else if("2".equals(durationType)){
            durationText.setText(borrowView.duration == null ? "0" :""+borrowView.duration);
            durationTypeText.setText("个"+borrowView.appDurationTypeText);
        }else if("3".equals(durationType)){ // 按3个月换算
            durationText.setText(borrowView.duration == null ? "0" : ""+(borrowView.duration*3));
            durationTypeText.setText("个月");
        }else if("4".equals(durationType)){ // 按6个月换算
            durationText.setText(borrowView.duration == null ? "0" : ""+(borrowView.duration*6));
            durationTypeText.setText("个月");
        }
    }

    /**
     * The remaining amount is shown only while collecting with a positive balance; otherwise the
     * container is INVISIBLE and keeps its space.
     */
    private void bindRemainBalance(BorrowView borrowView){
        if(BorrowStatus.STATUS_COLLECT.getCode().equals(borrowView.borrowStatus) && borrowView.remainBalance > 0){
            leftContainer.setVisibility(View.VISIBLE);
            leftAmountText.setText(StringUtils.formatNumber(borrowView.remainBalance,2,true));
        }else{
            leftContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The displayed yield is base plus extra, so a yield of 8.5 with floatYield 1.2 gives 9.7
     * before AppUtils.roundAmount and formatting. A null floatYield adds nothing.
     */
    private void bindExpectedYield(BorrowView borrowView){
        double baseYield = borrowView.yield ; // 年化基础收益率
        double floatYield = borrowView.floatYield == null ? 0.0 : borrowView.floatYield ; // 加息加成收益率

        double realYield = NumberUtils.add(baseYield,floatYield);

        yieldText.setText(StringUtils.formatNumber(AppUtils.roundAmount(realYield),2,false,true));
    }


    /**
     * This constructor and the next leave context null until the first row is bound.
     */
    public BorrowListAdapter2(@Nullable List<BorrowView> data) {
        super(data);
    }

    public BorrowListAdapter2(@LayoutRes int layoutResId, @Nullable List<BorrowView> data) {
        super(layoutResId, data);
    }

    /**
     * With context set here, style lookups do not have to wait for the first row to supply it.
     */
    public BorrowListAdapter2(@LayoutRes int layoutResId, Context context){
        super(layoutResId);
        this.context = context ;
    }

    /***
     * 设置两个flag
     * @param first
     * @param second
     * @param selectedPosition
     */
    public void setSelectionState(int first,int second,int selectedPosition){
        // All three values are stored before notifyDataSetChanged so that every rebound row
        // re-evaluates updateOldProductVisibility with the new selection.
        this.selectedPosition = selectedPosition;
        this.firstFlag = first ;
        this.secondFlag = second ;
        notifyDataSetChanged();
    }
}
