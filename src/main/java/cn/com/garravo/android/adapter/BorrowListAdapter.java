/*
 * Binds each BorrowView into one list row. convert looks up the row's child views and stores them
 * in instance fields, then calls the bind helpers, which read those fields. Each helper therefore
 * relies on convert having set the fields for the current row first. Most helpers choose colours
 * and visibility from borrowStatus: the collecting status, and in some helpers also
 * full-wait-review, gets the highlighted style, and every other status gets grey. Row taps are
 * reported through the base adapter's child click listener on the row container.
 */
package cn.com.garravo.android.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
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

public class BorrowListAdapter extends BaseQuickAdapter<BorrowView, BaseViewHolder> {

	private Context context;
	/**
	 * These view fields are overwritten on every convert call and refer only to the row currently
	 * being bound; they mean nothing between calls.
	 */
	private LinearLayout leftContainer;
	private RingProgress ringProgress;
	private TextView amountText;
	private TextView yieldText;
	private TextView durationTypeText;
	private TextView durationText;
	private TextView assignTypeText;
	private TextView yieldPlusText;
	private LinearLayout labelContainer;
	private RelativeLayout subscribeLayout;
	private TextView subscribeText;
	private TextView percentText;
	private View assignTypeView;

	public BorrowListAdapter(@LayoutRes int layoutResId) {
		super(layoutResId);
	}

	/**
	 * Only this constructor sets context; otherwise the first bound row does. bindPercent,
	 * bindLabels, bindYieldPlus and bindAssignType all need it.
	 */
	public BorrowListAdapter(@LayoutRes int layoutResId, @Nullable List<BorrowView> data,Context mContext) {
		super(layoutResId, data);
		this.context = mContext;
	}

	public BorrowListAdapter(@Nullable List<BorrowView> data) {
		super(data);
	}

	@Override
	protected void convert(BaseViewHolder helper, BorrowView item) {
		// Falls back to the row view's context, so the bind helpers have one even when a
		// constructor without a context was used.
		if (context == null) {
			context = helper.itemView.getContext();
		}
		// The top spacer is hidden only for the first row. Both branches set visibility because a
		// recycled row keeps whatever visibility it had before.
		if (helper.getLayoutPosition() == 0) {
			helper.findView(R.id.view_item_top).setVisibility(View.GONE);
		} else {
			helper.findView(R.id.view_item_top).setVisibility(View.VISIBLE);
		}
		/* 进度条 */
		ringProgress = (RingProgress) helper.findView(R.id.ring_progress);
		/* 左侧容器 */
		leftContainer = (LinearLayout) helper.findView(R.id.ll_left_container);
		/* 剩余可投金额 */
		amountText = (TextView) helper.findView(R.id.tv_left_amount);
		/* 年化收益 */
		yieldText = (TextView) helper.findView(R.id.tv_product_yield);
		/* 期限 */
		durationText = (TextView) helper.findView(R.id.duration_textview);
		/* 期限描述 */
		durationTypeText = (TextView) helper.findView(R.id.tv_durationTypeText);
		/* 到期方式 */
		assignTypeText = (TextView) helper.findView(R.id.assignType_TextView);
		assignTypeView = helper.findView(R.id.assignType_View);
		/* 加息 */
		yieldPlusText = (TextView) helper.findView(R.id.tv_yield_plus);
		/* 标签容器 */
		labelContainer = (LinearLayout) helper.findView(R.id.ll_label_container);
		/* 立即预约 */
		subscribeLayout = (RelativeLayout) helper.findView(R.id.rl_subscribe_layout);
		/* 立即预约文字描述 */
		subscribeText = (TextView) helper.findView(R.id.tv_subscribe_text);
		/* 状态描述 */
		percentText = (TextView) helper.findView(R.id.tv_item_percent);
		/* 存管 */
		helper.findView(R.id.tv_mark_cun_guan).setVisibility(item.supportDepository==null ? View.GONE :item.supportDepository.intValue()==2?View.VISIBLE:View.GONE);
		
		// The helpers write to different views, so their order among themselves does not matter,
		// but all of them must run after the lookups above.
		bindRemainBalance(item);
		bindYield(item);
		bindDuration(item);
		bindAssignType(item);
		bindYieldPlus(item);
		bindLabels(item);
		bindPercent(item);
		
		helper.setText(R.id.product_name_textview, item.shortName)
			.setText(R.id.tv_bought_person, String.valueOf(item.orderNum));
		// The ring gets process formatted to two decimals.
		ringProgress.setPercent(StringUtils.formatNumber(item.process, 2, false, true));
		
		// A null or empty angleText hides the whole subscribe badge; otherwise its text is shown
		// on the hot background.
		if (StringUtils.isNotEmpty(item.angleText)) {
			subscribeLayout.setVisibility(View.VISIBLE);
			subscribeText.setText(item.angleText);
			subscribeText.setBackgroundResource(R.drawable.ic_hot);
		} else {
			subscribeLayout.setVisibility(View.GONE);
		}
		helper.addOnClickListener(R.id.ll_product_list_item_father);
	}

	/**
	 * 进度条右边状态描述
	 */
	private void bindPercent(BorrowView item) {
		// Chooses the text beside the ring. A collecting borrow with process below 100 shows the
		// floored percentage: for example, process 57.8 shows 57 followed by a smaller %.
		if (item == null) {
			return;
		}
		// 根据item的status进行枚举转化
		FrontBorrowStatusForSetInvestButton statusEnum = FrontBorrowStatusForSetInvestButton.getByCode(item.borrowStatus);
		
		if (item.process < 100D && BorrowStatus.STATUS_COLLECT.getCode().equals(item.borrowStatus)) {
			percentText.setText(SpannableTextBuilder.create(context)
					.addSegment(StringUtils.formatNumber(Math.floor(item.process),0,false,true), R.dimen.app_text_size_twenty, R.color.button_bg_orange_normal)
					.addSegment("%", R.dimen.app_text_size_small, R.color.button_bg_orange_normal)
					.build());
		} else {
			percentText.setText(SpannableTextBuilder.create(context)
					.addSegment(statusEnum!=null?statusEnum.getBundleKey():"未知", R.dimen.app_text_size_twenty, R.color.button_bg_orange_normal)
					.build());
			// In this branch a collecting borrow must have process at or above 100. If its
			// remaining balance is also zero, the full-wait-review label replaces the status label
			// set just above.
			if (item.remainBalance == 0D && BorrowStatus.STATUS_COLLECT.getCode().equals(item.borrowStatus)) {
				percentText.setText(SpannableTextBuilder.create(context)
						.addSegment(FrontBorrowStatusForSetInvestButton.STATUS_FULL_WAIT_REVIEW.getBundleKey(), R.dimen.app_text_size_twenty, R.color.button_bg_orange_normal)
						.build());
			}
		}
	}

	/**
	 * 左边标签
	 */
	private void bindLabels(BorrowView item) {
		// Old tag views are removed first, so a recycled row never shows the previous item's tags;
		// a null or empty tagsArr leaves the container empty.
		labelContainer.removeAllViews();
		if (item.tagsArr != null && item.tagsArr.size() > 0) {
			List<String> tagList = item.tagsArr;
			// A single LayoutParams instance is shared by every tag view, and each tag gets a 20
			// px left margin.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			for (int i = 0; i < tagList.size(); i++) {
				TextView textView = new TextView(context);
				lp.leftMargin = 20;
				textView.setText(tagList.get(i));
				// The one-argument setTextSize is in sp units.
				textView.setTextSize(10);
				textView.setLayoutParams(lp);
				// Tags are highlighted while the borrow is collecting or in full-wait-review, and
				// grey in every other status.
				if (BorrowStatus.STATUS_COLLECT.getCode().equals(item.borrowStatus) || BorrowStatus.STATUS_FULL_WAIT_REVIEW.getCode().equals(item.borrowStatus)) {
					textView.setTextColor(context.getResources().getColor(R.color.fund_record_money_minus_color));
					textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.label_bg_shap));
				} else {
					textView.setTextColor(context.getResources().getColor(R.color.common_text_color_grey));
					textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.label_bg_shap_grey));
				}
				labelContainer.addView(textView);
			}
		}
	}

	/**
	 * 加息
	 */
	private void bindYieldPlus(BorrowView item) {
		// Only a positive floatYield shows the badge. Null, zero or negative values make it
		// INVISIBLE, which keeps its space in the layout.
		if (item.floatYield != null && item.floatYield > 0D) {
			yieldPlusText.setVisibility(View.VISIBLE);
			String yield = StringUtils.formatNumber(item.floatYield, 2, false);
			// Drops a single trailing zero. For example, a formatted 1.50 becomes 1.5, while 1.00
			// becomes 1.0 because only one character is cut.
			if (yield.endsWith("0")) {
				yield = yield.substring(0, yield.length() - 1);
			}
			yieldPlusText.setText(String.format(context.getString(R.string.text_yield_placeholder), yield));
			if (BorrowStatus.STATUS_COLLECT.getCode().equals(item.borrowStatus) || BorrowStatus.STATUS_FULL_WAIT_REVIEW.getCode().equals(item.borrowStatus)) {
				yieldPlusText.setTextColor(context.getResources().getColor(R.color.button_bg_orange_normal));
				yieldPlusText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.text_default_bg_shap));
			} else {
				yieldPlusText.setTextColor(context.getResources().getColor(R.color.common_text_color_grey));
				yieldPlusText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.text_grey_bg_shap));
			}
		} else {
			yieldPlusText.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 到期方式
	 */
	private void bindAssignType(BorrowView item) {
		// Only these three types set a background. Any other type has the background cleared on the
		// reused view.
		assignTypeText.setText(item.assignTypeText);
		assignTypeView.setBackgroundDrawable(null);
		if (AssignType.CASH.getCode().equals(item.assignType)) {
			assignTypeView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shap_mark_product_type_cash_normal));
		}
		if (AssignType.FIXED_PAYMENT.getCode().equals(item.assignType)) {
			assignTypeView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shap_mark_product_type_fixed_normal));
		}
		if (AssignType.YIELD_BEFORE_CAPITAL_BY_NATURAL_SEASON.getCode().equals(item.assignType)) {
			// For the natural-season type, the text set above is replaced: the duration type text,
			// in parentheses, is placed before the assign type text.
			assignTypeText.setText("(按" + item.appDurationTypeText + ")" + item.assignTypeText);
			assignTypeView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shap_mark_product_type_season_normal));
		}
	}

	/**
	 * 期限
	 */
	private void bindDuration(BorrowView item) {
		// durationType is compared as the string form of its long value. Codes 3 and 4 convert
		// duration to months: duration 2 shows 6 under code 3 and 12 under code 4. A null duration
		// shows 0. Any other code leaves both views as the recycled row had them.
		String durationType = String.valueOf(item.durationType.longValue());
		if ("1".equals(durationType)) {// 日标
			durationText.setText(item.duration == null ? "0" : ( item.duration + ""));
			durationTypeText.setText(item.appDurationTypeText);
		} else if ("2".equals(durationType)) {// 月标
			durationText.setText(item.duration == null ? "0" : ( item.duration + ""));
			durationTypeText.setText("个" + item.appDurationTypeText);
		} else if ("3".equals(durationType)) {// 季标
			durationText.setText(item.duration == null ? "0" : ( item.duration.intValue() * 3 + ""));
			durationTypeText.setText("个月");
		} else if ("4".equals(durationType)) {// 半年标
			durationText.setText(item.duration == null ? "0" : ( item.duration.intValue() * 6 + ""));
			durationTypeText.setText("个月");
		}
	}

	/**
	 * 年化收益
	 */
	private void bindYield(BorrowView item) {
		// The shown yield is the base yield plus floatYield, with a null floatYield counted as 0;
		// for example, 8 plus 1.5 gives 9.5. The sum is then passed through AppUtils.roundAmount
		// and formatted to two decimals.
		double yield = NumberUtils.add(item.yield.doubleValue(),
																	item.floatYield == null ? 0 : item.floatYield.doubleValue());
		yieldText.setText(StringUtils.formatNumber(AppUtils.roundAmount(yield),2,false, true));
	}

	/**
	 * 剩余可投
	 */
	private void bindRemainBalance(BorrowView item) {
		// The remaining amount shows only while the borrow is collecting with a positive balance.
		// Otherwise the container becomes INVISIBLE, so it keeps its space in the row.
		if (BorrowStatus.STATUS_COLLECT.getCode().equals(item.borrowStatus) && item.remainBalance > 0D) {
			leftContainer.setVisibility(View.VISIBLE);
			amountText.setText(StringUtils.formatNumber(item.remainBalance, 2, true));
		} else {
			leftContainer.setVisibility(View.INVISIBLE);
		}
	}
	
}
