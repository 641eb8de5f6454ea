/*
 * Shows one loan product's details and lets a user go on to invest in it. onCreate wires the views
 * and reads the product number from the intent. loadData then requests the borrow detail and the
 * news titles, and for a logged-in user also the VIP interest, account info and VIP level; each
 * callback stores its result in a field, and bindBorrowDetail renders the screen once borrowDetail
 * is set. Products not in a settled status first fetch the server time, which a one-second Timer
 * advances as a local clock to drive the pre-sale countdown on the invest button. Timer threads
 * post to ProductDetailHandler instead of touching views. Tapping invest runs login, new-user,
 * account-opening, depository, risk and level checks before the invest screen starts.
 */
package cn.com.garravo.android.ui;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.pager.TabPagerAdapter;
import cn.com.garravo.android.fragment.FragmentTab;
import cn.com.garravo.android.handler.ConfigUrlLoader;
import cn.com.garravo.android.handler.UserAuthChecker;
import cn.com.garravo.android.handler.jsbean.CallbackMessage;
import cn.com.garravo.android.handler.jsbean.JsMessage;
import cn.com.garravo.android.model.UserInfo;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.base.BaseTitleBarFragmentActivity;
import cn.com.garravo.android.ui.fragment.InvestmentFragment;
import cn.com.garravo.android.ui.fragment.InvestmentRecordsFragment;
import cn.com.garravo.android.ui.fragment.ProductDescriptionFragment;
import cn.com.garravo.android.ui.fragment.ProductDetailFragment;
import cn.com.garravo.android.ui.fragment.RepaymentPlanFragment;
import cn.com.garravo.android.utils.AnalyticsEvents;
import cn.com.garravo.android.utils.AppUtils;
import cn.com.garravo.android.utils.DateUtils;
import cn.com.garravo.android.utils.InterestCalculator;
import cn.com.garravo.android.utils.IntentLauncher;
import cn.com.garravo.android.utils.Navigator;
import cn.com.garravo.android.utils.NumberUtils;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.utils.session.SessionPrefs;
import cn.com.garravo.android.view.DragScrollDetailsLayout;
import cn.com.garravo.android.view.DycRefreshLayout;
import cn.com.garravo.android.view.PagerSlidingTabStrip;
import cn.com.garravo.android.view.ProductStatusProgressView;
import cn.com.garravo.android.view.ToastUtil;
import cn.com.garravo.android.view.dialog2.CustomDialog;
import cn.com.garravo.android.view.pullable.PullToRefreshLayout;
import cn.com.garravo.android.view.slideRuler.BooheeRuler;
import cn.com.garravo.android.view.slideRuler.SlideRulerListener;
import cn.com.garravo.android.view.slideRuler.SlideRulerTopLayout;
import cn.com.garravo.android.view.widget.NoScrollViewPager;
import cn.com.garravo.android.view.widget.ScrollTextView;
import cn.com.garravo.android.view.widget.SpannableTextBuilder;
import cn.com.garravo.android.view.widget.TitleBar;

import com.garravo.dyc.api.account.param.GetForceOpenAccountParameter;
import com.garravo.dyc.api.account.param.GetUserAccountInfoParameter;
import com.garravo.dyc.api.account.param.GetUserVipLevelParameter;
import com.garravo.dyc.api.account.result.GetForceOpenAccountResult;
import com.garravo.dyc.api.account.result.GetUserAccountInfoResult;
import com.garravo.dyc.api.account.result.GetUserVipLevelResult;
import com.garravo.dyc.api.common.param.GetNewsArticleListParameter;
import com.garravo.dyc.api.common.param.GetServerTimeParameter;
import com.garravo.dyc.api.common.result.GetNewsArticleListResult;
import com.garravo.dyc.api.common.result.GetServerTimeResult;
import com.garravo.dyc.api.constants.status.BorrowStatus;
import com.garravo.dyc.api.constants.status.FrontBorrowStatus;
import com.garravo.dyc.api.constants.status.OpenAccountStatus;
import com.garravo.dyc.api.constants.status.ProductDepositoryStatus;
import com.garravo.dyc.api.constants.type.BorrowFilterType;
import com.garravo.dyc.api.constants.type.BorrowType;
import com.garravo.dyc.api.entityview.BorrowDetailView;
import com.garravo.dyc.api.entityview.CurrentTimeView;
import com.garravo.dyc.api.entityview.ForceOpenAccountView;
import com.garravo.dyc.api.entityview.NewsArticleView;
import com.garravo.dyc.api.entityview.UserAccountInfoView;
import com.garravo.dyc.api.entityview.UserVipInterestView;
import com.garravo.dyc.api.entityview.UserVipLevelView;
import com.garravo.dyc.api.product.param.GetBorrowDetailParameter;
import com.garravo.dyc.api.product.result.GetBorrowDetailResult;
import com.garravo.dyc.api.trade.param.GetUserVipInterestParameter;
import com.garravo.dyc.api.trade.result.GetUserVipInterestResult;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Besides the activity lifecycle, it acts as the tab-change listener, the drag-layout listener,
 * the slide-ruler callback and the pull-to-refresh handler, so each of those widgets calls back
 * into this one object.
 */
public class ProductDetailActivityNew extends BaseTitleBarFragmentActivity
		implements
			ViewPager.OnPageChangeListener,
			DragScrollDetailsLayout.OnSlideDetailsListener,
			SlideRulerListener,
			PtrHandler {
	/**
	 * Intent extra key for the product number; loadBorrowDetail sends it as the request parameter,
	 * and the BORROW_INFO_CHANGED broadcast is matched against it.
	 */
	public final static String BORROW_NO = "borrowNo";
	/**
	 * Intent extra key for the numeric product id; it defaults to 0 when absent and is the
	 * parameter of the VIP interest request.
	 */
	public final static String BORROW_ID = "borrow_id";
	public final static String BORROW_FILTER_TYPE = "borrow_filtertype";
	/**
	 * Extra key under which the product id is passed to the repayment schedule screen.
	 */
	public final static String SEND_TO_REPAYMENT_BORROW_ID = "send_to_repayment_borrow_id";

	private TextView salePercentText;
	private TextView leftAmountText;
	private TextView endTimeText;
	private LinearLayout firstRedDot;
	private TextView expectedReturnText;
	private LinearLayout exclusiveLayout;
	private TextView collectBg;
	private LinearLayout secondGreyDot;
	private TextView exclusiveYield;
	private TextView floatYieldText;
	private LinearLayout secondRedDot;
	private TextView earnBg;
	private LinearLayout thirdRedDot;
	private TextView endProccess;
	private LinearLayout thirdGreyDot;
	private TextView predictBg;
	private TextView predictProfitLabel;
	private TextView profitTimeText;
	private LinearLayout firstGreyDot;
	private LinearLayout productDetailLayout;
	private TextView collectTimeText;
	private ProductStatusProgressView statusView;
	private TextView pullUpHint;
	private DragScrollDetailsLayout dragLayout;
	private PagerSlidingTabStrip tabStrip;
	private NoScrollViewPager viewPager;
	private TabPagerAdapter pagerAdapter;
	private ProductDescriptionFragment descriptionFragment;
	private InvestmentRecordsFragment recordsFragment;
	private TextView pullBackHint;
	private Dialog calcDialog;
	private Window calcWindow;
	private EditText buyInput;
	private TextView calcRewardText;
	private TextView yearRateText;
	private ProgressBar progressBar;
	private TextView leastAmountText, repaymentText, investTimeUnitText;
	private Button investButton;
	private SlideRulerTopLayout investSlideLayout;
	private BooheeRuler slideRuler;
	private TextView investedCountText;
	/**
	 * Read from the intent in initViews and never changed afterwards, so every reload requests the
	 * same product.
	 */
	private String borrowNo;
	private BorrowFilterType filterType;
	private long borrowId;
	/**
	 * Created at the end of initViews; every timer tick reaches the UI through it.
	 */
	private ProductDetailHandler uiHandler;
	/**
	 * Null until the VIP interest request succeeds; every rate calculation treats null, or an
	 * investRate of 0 or less, as no extra rate.
	 */
	private UserVipInterestView vipInterest;
	private DycRefreshLayout refreshLayout;
	private InvestmentFragment investmentFragment;

	private View bottomLayout;

	private CallbackMessage callbackMessage;
	private JsMessage jsMessage;
	/**
	 * Set only when the launching intent carried a jsMessageObj extra; goToInvest then forwards
	 * that message to the invest screen.
	 */
	private boolean hasJsMessage = false;

	/**
	 * Server clock in milliseconds. It is null until loadServerTime answers, and is then advanced
	 * one second per countdown tick. It is written and read under the activity's monitor, because
	 * the countdown Timer thread and the request callbacks both use it.
	 */
	private Long serverTime = null;
	private Timer progressTimer = null;

	/**
	 * Shared between animateProgress and its TimerTask: targetProgress is the end value,
	 * displayedProgress the value shown so far, which the task raises step by step.
	 */
	private double targetProgress;
	private double displayedProgress = 0.0;

	private Timer countdownTimer = null;
	private String countdownText;

	private LinearLayout hotActivitiesLayout;
	private ScrollTextView hotScrollText;
	private List<CharSequence> newsTitles;

	/**
	 * Filled by loadAccountInfo; while true, goToInvest stops at the risk assessment dialog.
	 */
	private boolean needRiskEvaluate;
	private CustomDialog riskDialog, levelDialog;
	private PullToRefreshLayout pullToRefreshLayout;

	/**
	 * Null until loadVipLevel succeeds; goToInvest requests it again instead of checking the level
	 * while it is null.
	 */
	private UserVipLevelView vipLevel;
	private BorrowDetailView borrowDetail;
	/**
	 * Copied from the repayment text bindBorrowDetail displays, and sent unchanged to the invest
	 * screen.
	 */
	private String repayType;

	/**
	 * Receives messages from the Timer threads and applies them on the thread that owns this
	 * Handler. Holding the activity through a WeakReference means a pending message does not keep
	 * a destroyed activity alive; such messages are simply dropped when get() returns null.
	 */
	static class ProductDetailHandler extends Handler {
		WeakReference<ProductDetailActivityNew> activityRef;

		ProductDetailHandler(ProductDetailActivityNew activity) {
			activityRef = new WeakReference<ProductDetailActivityNew>(activity);
		}

		@Override
		public final void handleMessage(final Message msg) {
			ProductDetailActivityNew activity = activityRef.get();
			if (activity != null) {
				switch (msg.what) {
					// what 0 carries a Double progress value from animateProgress; a null obj is
					// ignored.
					case 0 :
						// update product progress
						final Double progress = (Double) msg.obj;
						if (progress != null) {
							activity.progressBar.setProgress(progress.intValue());
						}
						break;
					// what 1 carries the countdown text from startCountdown. Only the literal that
					// startCountdown posts when time runs out enables the button; any other text
					// is shown with the button disabled, and a null obj clears the text.
					case 1 :
						// countdown text for the invest button
						if ("立即出借".equals(msg.obj)) {
							activity.setInvestButton(msg.obj.toString(), true);
						} else if (msg.obj != null) {
							activity.setInvestButton(msg.obj.toString(), false);
						} else {
							activity.setInvestButton("", false);
						}
						break;
				}
			}
		}
	}

	/**
	 * Moves the progress bar toward newProgress in small steps on a Timer. A target of 0 is set at
	 * once without a timer. Any earlier timer is cancelled first, so only one animation runs at a
	 * time.
	 */
	private void animateProgress(final double newProgress) {
		targetProgress = newProgress;
		if (targetProgress == 0) {
			progressBar.setProgress(0);
		} else {
			if (progressTimer != null) {
				progressTimer.cancel();
				progressTimer = null;
			}
			progressTimer = new Timer();
			progressTimer.schedule(new TimerTask() {

				@Override
				public void run() {
					// Each tick adds 3% of the target, rounded to two places. With a target of 50
					// the step is 1.5: after 33 ticks the value is 49.5, and tick 34 reaches 51,
					// so the exact target 50 is posted and the task stops after about 510 ms.
					displayedProgress =
							NumberUtils.round(NumberUtils.add(
									displayedProgress, NumberUtils.multiply(
											targetProgress, 0.03)), 2);
					// displayedProgress is not reset here, so a later call continues from the
					// value the last animation reached.
					if (displayedProgress < targetProgress) {
						uiHandler
								.obtainMessage(0, displayedProgress)
								.sendToTarget();
					} else {
						uiHandler
								.obtainMessage(0, targetProgress)
								.sendToTarget();
						// Cancels only this TimerTask; the Timer object stays referenced in
						// progressTimer until the next call replaces it.
						this.cancel();
					}
				}
			}, 0, 15);

		}
	}

	/**
	 * Either the regular level or the special level may meet the product's entry level. For
	 * example, level 3 with specialLevel 6 passes a required level of 5. levelView must not be
	 * null.
	 */
	private boolean hasEnoughLevel(UserVipLevelView levelView, int level) {
		if (levelView.level >= level || levelView.specialLevel >= level) {
			return true;
		}
		return false;
	}

	/**
	 * The entry level is formatted into the dialog's button text. The close button only dismisses
	 * the dialog, while the other-series button also finishes this activity, returning to the
	 * previous screen.
	 */
	private void showLevelDialog(final int level) {
		levelDialog =
				new CustomDialog.Builder(this)
						.setLayoutId(R.layout.dialog_have_no_qualification_layout)
						.setButtonText(
								R.id.tv_enter_level,
								String
										.format(
												getString(R.string.dialog_text_enter_level),
												level + ""))
						.setButtonListener(R.id.iv_close_zdialog,
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										levelDialog.dismiss();
									}
								})
						.setButtonListener(R.id.tv_buy_other_series,
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										levelDialog.dismiss();
										finish();
									}
								}).setFullWidth().show();

	}

	/**
	 * Returns true while the product is still before its sale start. A null serverTime always
	 * returns false. A PREVIEW filter type with a buyFromTime always counts as pre-sale. Otherwise it is pre-sale
	 * only when buyFromTime is strictly later than serverTime. A missing detail or a missing
	 * buyFromTime returns false.
	 */
	private boolean isPreSale(Long serverTime) {
		boolean isBeginWarmup = false;
		if (serverTime != null) {
			if (BorrowFilterType.PREVIEW.equals(filterType) && borrowDetail != null
					&& borrowDetail.buyFromTime != null) {
				isBeginWarmup = true;
			} else {
				if (borrowDetail != null && borrowDetail.buyFromTime != null) {
					Long buyFromTime = borrowDetail.buyFromTime.getTime();
					if (borrowDetail.buyFromTime.getTime() <= serverTime) {
						isBeginWarmup = false;
					} else {
						isBeginWarmup = true;
					}
				}
			}
		}

		return isBeginWarmup;
	}

	/**
	 * Advances serverTime by one second on every call, so serverTime works as a local clock driven
	 * by the once-per-second countdown timer. Precondition: serverTime is non-null, or the
	 * unboxing throws.
	 */
	private synchronized String formatCountdown(Long buyFromTime) {
		// Worked example: 3,723,000 ms left gives "0天1时2分3秒". The loop below strips a leading zero
		// together with its unit, two characters at a time, leaving "1时2分3秒". With fewer than 1000
		// ms left it returns null, which startCountdown treats as the end.
		long millisLeft = NumberUtils.toLong(buyFromTime) - serverTime;
		serverTime += 1000L;
		String result = null;
		if (millisLeft < 1000) {
			result = null;
		} else {
			StringBuilder buffer = new StringBuilder();
			buffer.append((int) (millisLeft / (1000 * 60 * 60 * 24))).append("天");
			long rest = millisLeft % (1000 * 60 * 60 * 24);
			buffer.append((int) (rest / (1000 * 60 * 60))).append("时");
			rest = rest % (1000 * 60 * 60);
			buffer.append((int) (rest / (1000 * 60))).append("分");
			rest = rest % (1000 * 60);
			buffer.append((int) (rest / 1000)).append("秒");
			// The loop stops at the first unit whose count is not 0. Because at least one second
			// remains, the seconds part is never stripped: 60,000 ms gives "1分0秒".
			while (buffer.charAt(0) == '0' && buffer.length() > 1) {
				buffer.delete(0, 2);
			}
			result = buffer.toString();
		}

		return result;
	}
	/**
	 * The single place where the invest button's text and enabled state change; both the handler
	 * and updateInvestButton use it.
	 */
	private void setInvestButton(String text, boolean enabled) {
		investButton.setText(text);
		investButton.setEnabled(enabled);
	}
	/**
	 * Fetches the product by borrowNo. On success it stores borrowDetail, reloads the two tab
	 * fragments and calls updateBorrowStatus, which leads on to rendering. A missing body or an
	 * unsuccessful result is routed to onFailure(null), so every failure shows the same request
	 * error. showLoading is false for pull-to-refresh and broadcast reloads, which have their own
	 * indicators.
	 */
	private void loadBorrowDetail(boolean showLoading) {
		if (showLoading) {
			showLoadingRes(R.string.loading);
		}
		final GetBorrowDetailParameter param = new GetBorrowDetailParameter();
		param.borrowNo = borrowNo;
		getActivityHelper().getBorrowDetail(param,
				new ApiCallback<GetBorrowDetailResult>(
						GetBorrowDetailResult.class) {

					@Override
					public void onFinish() {
						// Ends both the loading dialog and any pull-to-refresh in progress,
						// whatever the outcome.
						super.onFinish();
						hideLoading();
						refreshLayout.refreshComplete();
					}

					@Override
					public void onSuccess(final GetBorrowDetailResult result) {
						if (result.isSuccess()) {
							final BorrowDetailView data = result.getData();
							if (data != null) {
								borrowDetail = data;
								// Exceptions from the fragment reloads are caught here, so
								// updateBorrowStatus still runs and the header is rendered even if
								// a tab fails.
								try {
									recordsFragment
											.setBorrowNo(borrowDetail.borrowNo);
									recordsFragment.reload();
									descriptionFragment.reload();
								} catch (Exception e) {
									e.printStackTrace();
								}
								updateBorrowStatus();
							} else {
								onFailure(null);
							}
						} else {
							onFailure(null);
						}
					}

					@Override
					public void onFailure(final Exception ex) {
						super.showRequestError();
						hideLoading();
					}
				});

	}
	/**
	 * Shows the expected income for a fixed amount of 10000, with the current VIP rate included
	 * when loaded. The sign is dropped before formatting.
	 */
	private void showExpectedReturn(BorrowDetailView bvo) {
		double expectIncome =
				InterestCalculator.calculateExpectedIncome(bvo, 10000,
						vipInterest);
		expectedReturnText.setText(StringUtils.formatNumber(Math.abs(expectIncome), 2));
	}

	/**
	 * Dates are formatted as month and day. Each status highlights one stage of the timeline:
	 * collecting marks the first stage, success the third, cleared the predicted stage, and
	 * full-wait-review and full-review-fail the second, with the failure also changing the label.
	 * Other statuses leave the timeline views as they are.
	 */
	private void showStatusTimeline(BorrowDetailView borrowDetail) {
		collectTimeText.setText(DateUtils.format(
				borrowDetail.buyFromTime, "MM月dd日"));
		profitTimeText.setText(DateUtils.format(
				borrowDetail.actualProfitTime, "MM月dd日"));
		endTimeText.setText(DateUtils.format(borrowDetail.repayTime, "MM月dd日"));
		if (BorrowStatus.STATUS_COLLECT.getCode()
				.equals(borrowDetail.borrowStatus)) {
			collectBg.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.product_detail_text_bg_shap));
			firstGreyDot.setVisibility(View.INVISIBLE);
			firstRedDot.setVisibility(View.VISIBLE);
		} else if (BorrowStatus.STATUS_SUCCESS.getCode()
				.equals(borrowDetail.borrowStatus)) {
			earnBg.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.product_detail_text_bg_shap));
			thirdGreyDot.setVisibility(View.INVISIBLE);
			thirdRedDot.setVisibility(View.VISIBLE);
			predictProfitLabel.setText("起息日");
		} else if (BorrowStatus.STATUS_CLIEARD.getCode()
				.equals(borrowDetail.borrowStatus)) {
			predictBg.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.product_detail_text_bg_shap));
			predictBg.setText("到息日");
			predictProfitLabel.setText("起息日");
		} else if (BorrowStatus.STATUS_FULL_WAIT_REVIEW.getCode()
				.equals(borrowDetail.borrowStatus)) {
			predictProfitLabel.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.product_detail_text_bg_shap));
			secondGreyDot.setVisibility(View.INVISIBLE);
			secondRedDot.setVisibility(View.VISIBLE);
		} else if (BorrowStatus.STATUS_FULL_REVIEW_FAIL.getCode()
				.equals(borrowDetail.borrowStatus)) {
			predictProfitLabel.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.product_detail_text_bg_shap));
			predictProfitLabel.setText("审核失败");
			secondGreyDot.setVisibility(View.INVISIBLE);
			secondRedDot.setVisibility(View.VISIBLE);
		}
	}

	private void initViews() {
		refreshLayout =
				(DycRefreshLayout) findViewById(R.id.refresh_layout_product_detail);
		refreshLayout.setPtrHandler(this);

		tabStrip =
				(PagerSlidingTabStrip) findViewById(cn.com.garravo.android.R.id.tabs);
		viewPager =
				(NoScrollViewPager) findViewById(cn.com.garravo.android.R.id.view_pager);
		// A limit below 1 is raised to 1 by the support ViewPager, so the neighbouring tab is
		// still created ahead of time.
		viewPager.setOffscreenPageLimit(0);

		pagerAdapter = new TabPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setNoScroll(true);

		// Only the description and records fragments are kept in fields; loadBorrowDetail reloads
		// both after each successful fetch.
		descriptionFragment = new ProductDescriptionFragment();
		new ProductDetailFragment();
		recordsFragment = new InvestmentRecordsFragment();
		new RepaymentPlanFragment();
		final List<FragmentTab> fragmentTabs = new ArrayList<FragmentTab>();
		fragmentTabs.add(new FragmentTab(descriptionFragment,
				getString(R.string.text_project_description)));
		fragmentTabs.add(new FragmentTab(recordsFragment,
				getString(R.string.text_loading_records)));

		pagerAdapter.setTabs(fragmentTabs);
		tabStrip.setViewPager(viewPager);
		tabStrip.setOnPageChangeListener(this);
		tabStrip.setTabTextColorStateList(getResources().getColorStateList(
				R.color.tab_strip_text_colors));

		tabStrip.setIndicatorPadding(50);
		viewPager.setCurrentItem(0);
		// The pager's own callback may not fire for the initial item, so the selection handler is
		// called once by hand.
		onPageSelected(0);

		dragLayout =
				(DragScrollDetailsLayout) findViewById(R.id.drag_scroll_view);
		dragLayout.setOnSlideDetailsListener(this);

		pullUpHint = findTextViewById(R.id.tv_pull_up_to_show_more);
		pullBackHint = findTextViewById(R.id.tv_pull_up_to_show_more_back);
		getTitleBar().setRightButton(cn.com.garravo.android.R.drawable.ic_calculator, this);
		investSlideLayout =
				(SlideRulerTopLayout) findViewById(R.id.slide_invest_money);
		slideRuler = (BooheeRuler) findViewById(R.id.slide_ruler);
		investSlideLayout.bindRuler(slideRuler);

		slideRuler.setCallback(this);
		expectedReturnText =
				findTextViewById(cn.com.garravo.android.R.id.tv_calc_expected_return);
		yearRateText =
				findTextViewById(cn.com.garravo.android.R.id.product_detail_yearrate);

		progressBar =
				(ProgressBar) findViewById(cn.com.garravo.android.R.id.product_detail_progressbar);
		investTimeUnitText =
				findTextViewById(R.id.tv_product_detail_invest_time_unit);

		leastAmountText =
				findTextViewById(cn.com.garravo.android.R.id.product_detail_leastamount);

		investButton =
				(Button) findViewById(cn.com.garravo.android.R.id.product_detail_invest);
		investButton.setEnabled(false);
		repaymentText =
				findTextViewById(cn.com.garravo.android.R.id.product_detail_repayment);
		investedCountText =
				findTextViewById(cn.com.garravo.android.R.id.tv_invested_num_of_people);

		bottomLayout = findViewById(R.id.bottom_layout);
		floatYieldText = findTextViewById(R.id.tv_floatYield);
		leftAmountText = findTextViewById(R.id.tv_left_amount);
		salePercentText = findTextViewById(R.id.tv_sale_percent);
		collectTimeText = findTextViewById(R.id.tv_collect_time);
		profitTimeText = findTextViewById(R.id.tv_predict_profit_time);
		endTimeText = findTextViewById(R.id.tv_end_time);
		predictProfitLabel = findTextViewById(R.id.tv_predict_profit);
		predictBg = findTextViewById(R.id.tv_predict_bg);
		firstRedDot = (LinearLayout) findViewById(R.id.dot_first_red);
		firstGreyDot = (LinearLayout) findViewById(R.id.dot_first_grey);
		secondRedDot = (LinearLayout) findViewById(R.id.dot_second_red);
		secondGreyDot = (LinearLayout) findViewById(R.id.dot_second_grey);
		thirdRedDot = (LinearLayout) findViewById(R.id.dot_third_red);
		thirdGreyDot = (LinearLayout) findViewById(R.id.dot_third_grey);
		collectBg = findTextViewById(R.id.tv_collect_bg);
		earnBg = findTextViewById(R.id.tv_earn_bg);
		productDetailLayout =
				(LinearLayout) findViewById(R.id.product_detail_layout);
		exclusiveLayout =
				(LinearLayout) findViewById(R.id.ll_v6_exclusive);
		exclusiveYield =
				findTextViewById(R.id.tv_exclusive_yield);
		statusView =
				(ProductStatusProgressView) findViewById(R.id.product_status_view);
		hotScrollText =
				(ScrollTextView) findViewById(R.id.hot_scroll_text_view);
		hotActivitiesLayout =
				(LinearLayout) findViewById(R.id.ll_hot_activities_layout);
		// The extras must be read before loadData runs, because the detail and VIP requests use
		// borrowNo and borrowId.
		if (getIntent() != null) {
			borrowNo = getIntent().getStringExtra(BORROW_NO);
			filterType =
					(BorrowFilterType) getIntent()
							.getSerializableExtra(BORROW_FILTER_TYPE);
			borrowId = getIntent().getLongExtra(BORROW_ID, 0);
		}

		Bundle data = getIntent().getExtras();
		if (data != null) {
			// The serialized JS message is kept so goToInvest can pass it on; a matching callback
			// message is built from its callbackId.
			jsMessage = (JsMessage) data.getSerializable("jsMessageObj");
			if (jsMessage != null) {
				hasJsMessage = true;
				final String innerData = jsMessage.data;
				callbackMessage = new CallbackMessage();
				callbackMessage.callbackId = jsMessage.callbackId;
			}
		}
		ViewUtils.setOnClickListeners(this, this, new int[]{
				R.id.product_detail_invest,
				R.id.product_detail_security,
				R.id.product_loan_project,
				R.id.product_detail_introduction_layout,
				R.id.product_detail_repayment_layout,
				R.id.product_detail_layout
		});
		// Created before onCreate calls loadData, so that any response which starts a timer finds
		// the handler in place.
		uiHandler = new ProductDetailHandler(this);
	}

	/**
	 * The detail and news are requested for everyone. The three user-specific requests run only
	 * when logged in, which is why a login change or a finished risk assessment runs this again.
	 */
	private void loadData() {
		loadBorrowDetail(true);
		loadNewsArticles();
		if (UserAuthChecker.of(this).isLoggedIn()) {
			loadVipInterest();
			loadAccountInfo();
			loadVipLevel();
		}
	}

	/**
	 * Stores vipLevel on success. It does not call goToInvest afterwards, so the user reaches the
	 * level check on the next invest tap.
	 */
	private void loadVipLevel() {
		showLoadingNonCancelable("");
		GetUserVipLevelParameter param = new GetUserVipLevelParameter();
		getActivityHelper().getUserVipLevel(param,
				new ApiCallback<GetUserVipLevelResult>(
						GetUserVipLevelResult.class) {

					@Override
					public void onFinish() {
						super.onFinish();
						hideLoading();
					}

					@Override
					public void onSuccess(GetUserVipLevelResult response) {
						if (response.isSuccess()) {
							vipLevel = response.getData();
						}
					}

					@Override
					public void onFailure(Exception e) {
						super.showRequestError();
					}

				});
	}

	/**
	 * Requests news of type 2. A successful result with no articles hides the hot-activities row;
	 * an unsuccessful result leaves the row as it is.
	 */
	private void loadNewsArticles() {
		final GetNewsArticleListParameter param = new GetNewsArticleListParameter();
		param.type = 2;
		getActivityHelper().getNewsArticleList(param,
				new ApiCallback<GetNewsArticleListResult>(
						GetNewsArticleListResult.class) {

					@Override
					public void onSuccess(final GetNewsArticleListResult result) {
						if (result.isSuccess()) {
							final List<NewsArticleView> articles = result.getData();
							if (articles != null && articles.size() > 0) {
								showNewsArticles(articles);
							} else {
								hotActivitiesLayout.setVisibility(View.GONE);
							}
						}
					}

					@Override
					public void onFailure(final Exception ex) {
						super.showRequestError();
					}
				});
	}

	/**
	 * The title list is reused across calls and cleared first, so a repeated load replaces the
	 * titles instead of appending them. Click positions index the same articles list the titles
	 * were built from, so both must stay in the same order.
	 */
	private void showNewsArticles(final List<NewsArticleView> articles) {
		if (newsTitles == null) {
			newsTitles = new ArrayList<CharSequence>();
		}
		newsTitles.clear();
		for (int i = 0; i < articles.size(); i++) {
			newsTitles.add(articles.get(i).getName());
		}

		hotActivitiesLayout.setVisibility(View.VISIBLE);
		hotScrollText.setTextList(newsTitles);

		hotScrollText.setOnItemClickListener(new ScrollTextView.OnItemClickListener() {

			@Override
			public void onItemClick(int position, TextView textView) {
				// Articles without a jump URL ignore the click.
				if (!StringUtils.isEmpty(articles.get(position).getJumpUrl())) {
					Navigator.openWebPage(ProductDetailActivityNew.this, articles
							.get(position).getName(), articles.get(position)
							.getJumpUrl());
				}
			}
		});
	}

	/**
	 * Keyed by the intent's borrowId. When the detail has already arrived it is rendered again
	 * with the VIP rate; when it has not, the later detail render picks up vipInterest itself, so
	 * the two responses may arrive in either order.
	 */
	private void loadVipInterest() {
		showLoadingNonCancelable("");
		final GetUserVipInterestParameter param = new GetUserVipInterestParameter();
		param.borrowId = borrowId;
		getActivityHelper().getUserVipInterest(param,
				new ApiCallback<GetUserVipInterestResult>(
						GetUserVipInterestResult.class) {

					@Override
					public void onFinish() {
						super.onFinish();
						hideLoading();
					}

					@Override
					public void onSuccess(final GetUserVipInterestResult response) {
						if (response.isSuccess()) {
							vipInterest = response.getData();
							if (borrowDetail != null) {
								bindBorrowDetail(borrowDetail);
							}
						}
					}

					@Override
					public void onFailure(final Exception ex) {
						super.showRequestError();
					}
				});
	}

	/**
	 * Stores the account in the session and records whether a risk evaluation is still required;
	 * goToInvest reads that flag.
	 */
	private void loadAccountInfo() {
		final GetUserAccountInfoParameter param =
				new GetUserAccountInfoParameter();
		getActivityHelper().getUserAccountInfo(param,
				new ApiCallback<GetUserAccountInfoResult>(
						GetUserAccountInfoResult.class) {

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onSuccess(final GetUserAccountInfoResult response) {
						if (response.isSuccess()) {
							final UserAccountInfoView data =
									response.getData();
							if (data != null) {
								SessionPrefs.getInstance().updateAccount(data);
								needRiskEvaluate = data.needRiskEvaluate;
							}
						}
					}

					@Override
					public void onFailure(final Exception ex) {
						super.showRequestError();
					}
				});
	}

	/**
	 * Products in a settled or failed status render at once without a clock. Any other status,
	 * including collecting, first fetches the server time so isPreSale can compare the sale start
	 * against it. The expected return is shown right away in both cases, before the detail is
	 * bound on the server-time path.
	 */
	private void updateBorrowStatus() {
		if (BorrowStatus.STATUS_FULL_WAIT_REVIEW.getCode().equals(
				NumberUtils.toInt(borrowDetail.borrowStatus))
				|| BorrowStatus.STATUS_SUCCESS.getCode().equals(
						NumberUtils.toInt(borrowDetail.borrowStatus))
				|| BorrowStatus.STATUS_CLIEARD.getCode().equals(
						NumberUtils.toInt(borrowDetail.borrowStatus))
				|| BorrowStatus.STATUS_TIMEOUT.getCode().equals(
						NumberUtils.toInt(borrowDetail.borrowStatus))
				|| BorrowStatus.STATUS_FIRST_APPROVE_FAIL.getCode().equals(
						NumberUtils.toInt(borrowDetail.borrowStatus))
				|| BorrowStatus.STATUS_FULL_REVIEW_FAIL.getCode().equals(
						NumberUtils.toInt(borrowDetail.borrowStatus))) {
			showBorrowDetail();
		} else {
			loadServerTime();
		}
		showExpectedReturn(borrowDetail);

	}

	/**
	 * Binding is done in onFinish so the detail is shown whether the time request succeeds or
	 * fails.
	 */
	private void loadServerTime() {
		final GetServerTimeParameter param = new GetServerTimeParameter();
		getActivityHelper().getServerTime(param,
				new ApiCallback<GetServerTimeResult>(
						GetServerTimeResult.class) {

					@Override
					public void onFinish() {
						showBorrowDetail();
					}

					@Override
					public void onSuccess(final GetServerTimeResult response) {
						if (response.isSuccess()) {
							final CurrentTimeView vo = response.getData();
							if (vo != null && vo.currentTime != null) {
								Long now = vo.currentTime.getTime();
								// A missing or non-positive time goes to onFailure, which falls
								// back to the device clock, so serverTime is still set.
								if (now != null && now > 0) {
									synchronized (ProductDetailActivityNew.this) { serverTime = now; }
								} else {
									onFailure(null);
								}
							} else {
								onFailure(null);
							}
						} else {
							onFailure(null);
						}
					}

					@Override
					public void onFailure(final Exception ex) {
						synchronized (ProductDetailActivityNew.this) { serverTime = System.currentTimeMillis(); }
					}
				});
	}

	/**
	 * Hides any loading dialog and renders the current detail; both status paths end here.
	 */
	private void showBorrowDetail() {
		hideLoading();
		bindBorrowDetail(borrowDetail);
	}

	/**
	 * Chooses the button state. With no detail it shows a fixed disabled text, and during pre-sale
	 * it starts the countdown. A collecting product is enabled only while leftAmount is above 0:
	 * at 0 it shows the full-wait-review label, disabled. Any other status shows that status's
	 * front label disabled, or empty text when no label maps to the code.
	 */
	private void updateInvestButton() {
		if (borrowDetail == null) {
			setInvestButton("暂不支持购买", false);
		} else if (isPreSale(serverTime)) {
			startCountdown();
		} else {
			final int status = NumberUtils.toInt(borrowDetail.borrowStatus);
			if (!BorrowStatus.STATUS_COLLECT.getCode().equals(status)) {
				final FrontBorrowStatus frontStatus =
						FrontBorrowStatus.getByCode(status);
				setInvestButton(frontStatus != null
						? frontStatus.getBundleKey()
						: "", false);
			} else {
				if (BorrowStatus.STATUS_COLLECT.getCode().equals(status)
						&& borrowDetail.leftAmount <= 0) {
					setInvestButton(
							FrontBorrowStatus.STATUS_FULL_WAIT_REVIEW
									.getBundleKey(), false);
				} else {
					setInvestButton(getString(R.string.text_one_key_lend),
							true);
				}
			}
		}
	}

	/**
	 * Any earlier countdown is cancelled first, so a refresh or broadcast that rebinds the detail
	 * does not leave two timers advancing serverTime twice per second.
	 */
	private void startCountdown() {
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}

		investButton.setEnabled(false);
		countdownTimer = new Timer();
		// Ticks start immediately and repeat every 1000 ms. Each tick calls formatCountdown, which
		// also moves serverTime forward one second, so the text counts down without asking the
		// server again.
		countdownTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				countdownText =
						formatCountdown(borrowDetail.buyFromTime.getTime());
				if (countdownText != null) {
					uiHandler
							.obtainMessage(1, countdownText)
							.sendToTarget();
				} else {
					uiHandler.obtainMessage(1, "立即出借")
							.sendToTarget();
					this.cancel();
				}
			}
		}, 0, 1000);
	}

	/**
	 * The evaluation button opens the risk guide. When that flow broadcasts
	 * COMPLETE_THE_RISK_ASSESSMENT, loadData refetches the account and needRiskEvaluate is
	 * updated.
	 */
	private void showRiskAssessmentDialog() {
		riskDialog =
				new CustomDialog.Builder(this)
						.setLayoutId(R.layout.dialog_risk_assessment_tips_layout)
						.setButtonListener(R.id.tv_risk_evaluation,
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										Navigator.openRiskGuide(ProductDetailActivityNew.this);
										riskDialog.dismiss();
									}
								})
						.setButtonListener(R.id.iv_close_risk_evaluation,
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										riskDialog.dismiss();
									}
								}).setFullWidth().show();
	}

	/**
	 * Reached from the invest button when the session's risk level is not the open-account code.
	 * The server decides whether the user must open an account first.
	 */
	private void loadForceOpenAccount() {
		showLoadingNonCancelable("");
		final GetForceOpenAccountParameter param =
				new GetForceOpenAccountParameter();
		getActivityHelper().getForceOpenAccount(param,
				new ApiCallback<GetForceOpenAccountResult>(
						GetForceOpenAccountResult.class) {

					@Override
					public void onFinish() {
						hideLoading();
						super.onFinish();
					}

					@Override
					public void onSuccess(final GetForceOpenAccountResult response) {
						if (response.isSuccess()) {
							final ForceOpenAccountView data =
									response.getData();
							if (data != null) {
								handleForceOpenAccount(data);
							}
						}
					}

					@Override
					public void onFailure(final Exception ex) {
						super.showRequestError();
					}
				});
	}

	/**
	 * A forced opening sends the user to the account guide instead of investing; otherwise the
	 * usual invest checks continue.
	 */
	private void handleForceOpenAccount(final ForceOpenAccountView data) {
		if (data.forceOpenAccount) {
			startActivity(new Intent(this, OpenAccountGuideActivity.class));
		} else {
			goToInvest();
		}
	}

	/**
	 * The order of checks is fixed. An account with an open depository is blocked from
	 * non-depository products first. Then a pending risk evaluation shows its dialog. Then an
	 * insufficient level shows the level dialog. Only after all three does the invest screen open.
	 * A vipLevel that has not loaded yet is requested again, because hasEnoughLevel dereferences it.
	 */
	private void goToInvest() {
		if (SessionPrefs.getInstance().getSession().getRiskLevel()
				.equals(OpenAccountStatus.OPEN_ACCOUNT.getCode())
				&& !borrowDetail.supportDepository.equals(ProductDepositoryStatus.DEPOSITORY_TYPE.getCode())) {
			ToastUtil
					.showText(getString(R.string.toast_you_have_opened_bank_deposit_can_not_lent_non_depositors));
		} else if (needRiskEvaluate) {
			showRiskAssessmentDialog();
		} else if (vipLevel == null) {
			loadVipLevel();
		} else if (!hasEnoughLevel(vipLevel, borrowDetail.enterLevel)) {
			showLevelDialog(borrowDetail.enterLevel);
		} else {
			if (borrowDetail != null) {
				AnalyticsEvents.trackInvestClick(this, 
						borrowDetail.id, 
						borrowDetail.name,
						borrowDetail.yield,
						borrowDetail.duration,
						borrowDetail.durationType,
						borrowDetail.assignType
						);
			}
			Intent investIntent =
					new Intent(this, ProductInvestActivity.class);
			Bundle data = new Bundle();
			if (hasJsMessage) {
				data.putSerializable("jsMessageObj", jsMessage);
			}
			borrowDetail.isChildProduct = false;
			data.putSerializable("borrow", borrowDetail);
			investIntent.putExtras(data);
			investIntent.putExtra("assign_type", borrowDetail.assignType);
			investIntent.putExtra("duration_type", borrowDetail.durationType);
			investIntent.putExtra("repayType", repayType);
			investIntent.putExtra("period", investTimeUnitText.getText()
					.toString());
			// The server's investRate is a fraction and is sent as a percentage; for example 0.005
			// becomes 0.5. A missing or non-positive rate sends 0.
			double interestRate =
					vipInterest != null
							&& vipInterest.investRate.doubleValue() > 0
							? vipInterest.investRate * 100
							: 0;
			investIntent.putExtra("user_interest_rate", interestRate);
			startActivity(investIntent);
		}
	}

	/**
	 * Does nothing until the detail has loaded. The dialog is built once, the first time
	 * calcWindow is null; later calls reuse it, clear the input and refresh the rate and period,
	 * because the detail or VIP rate may have changed since it was built.
	 */
	private void showCalculator() {
		if (borrowDetail != null) {
			if (calcWindow == null) {
				calcDialog = new Dialog(this);
				calcWindow = calcDialog.getWindow();
				calcWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
	                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
				calcWindow.setBackgroundDrawable(new ColorDrawable(0));
				calcWindow
						.setContentView(R.layout.alert_dialog_calculator);
				calcWindow.setWindowAnimations(R.style.PopupAnimation); // 设置窗口弹出动画
				calcWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
				calcWindow.setGravity(Gravity.TOP);

				ImageView cancelImageView =
						(ImageView) calcWindow
								.findViewById(R.id.iv_close_calc);
				cancelImageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (calcDialog != null && calcDialog.isShowing()) {
							calcDialog.dismiss();
						}
					}
				});
				buyInput =
						(EditText) calcWindow.findViewById(R.id.et_buy);
				calcRewardText =
						(TextView) calcWindow
								.findViewById(R.id.calculate_reward);
				TextView rateText =
						(TextView) calcWindow
								.findViewById(R.id.tv_yield);
				TextView timeText =
						(TextView) calcWindow
								.findViewById(R.id.tv_period);
				StringBuilder builder = new StringBuilder();
				double y = borrowDetail.yield;
				// The shown rate is the base yield plus the VIP rate as a percentage; for example
				// a yield of 8 with an investRate of 0.005 shows 8.5%.
				double rate =
						vipInterest != null
								&& vipInterest.investRate > 0
								? vipInterest.investRate * 100
								: 0;
				builder
						.append(
								StringUtils.formatNumber(
										AppUtils.roundAmount(rate + y),
										2, false, true))
						.append("%");
				rateText
						.setText(builder.toString());
				timeText
						.setText(investTimeUnitText.getText().toString());
				ViewUtils.setupEditTexts(new EditText[]{buyInput});

				buyInput.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						String buy =
								buyInput.getText().toString().trim();
						// Recomputes the reward on every edit. Assign types "1", "2" and "3" pick
						// simple, compound and per-period interest over borrowDetail.period; any
						// other type leaves the result at 0. Empty input shows 0.00.
						if (StringUtils.isNotEmpty(buy)) {
							Double amount =
									NumberUtils.parseDouble(buy);
							double result = 0;
							if ("1"
									.equals(borrowDetail.assignType)) {
								result =
										AppUtils.calcInterest(
												amount,
												borrowDetail.period,
												borrowDetail.yield
														+ (vipInterest != null
																&& vipInterest.investRate > 0
																		? vipInterest.investRate * 100
																		: 0));
							} else if ("2"
									.equals(borrowDetail.assignType)) {
								result =
										AppUtils.calcCompoundInterest(
												amount,
												borrowDetail.period,
												borrowDetail.yield
														+ (vipInterest != null
																&& vipInterest.investRate > 0
																		? vipInterest.investRate * 100
																		: 0));
							} else if ("3"
									.equals(borrowDetail.assignType)) {
								result =
										AppUtils
												.calcPeriodInterest(
														amount,
														borrowDetail.period,
														borrowDetail.yield
																+ (vipInterest != null
																		&& vipInterest.investRate > 0
																				? vipInterest.investRate * 100
																				: 0),
														borrowDetail.durationType.longValue());
							}
							calcRewardText
									.setText(StringUtils.formatNumber(
											Math.abs(result), 2));
						} else {
							calcRewardText.setText("0.00");
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s,
							int start, int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						// Trims the typed amount to two decimal places after each change.
						ViewUtils.limitDecimalPlaces(s, 2);
					}
				});

				calcDialog.show();
			} else {
				buyInput.setText("");
				calcRewardText.setText("0.00");
				((TextView) calcWindow.findViewById(R.id.tv_yield)).setText(StringUtils.formatNumber(AppUtils.roundAmount(borrowDetail.yield + (vipInterest != null && vipInterest.investRate > 0 ? vipInterest.investRate * 100 : 0)), 2, false, true) + "%");
				((TextView) calcWindow.findViewById(R.id.tv_period)).setText(investTimeUnitText.getText().toString());
				calcDialog.show();
			}
		}

	}

	/**
	 * Safe to call before the views exist; called from both onPause and onDestroy.
	 */
	private void stopNewsFlipping() {
		if (hotScrollText != null && hotScrollText.isFlipping()) {
			hotScrollText.stopFlipping();
		}
	}

	@Override
	protected BroadcastReceiver createExtraReceiver() {
		return new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				final String action = intent.getAction();
				// Only a change to this screen's own product triggers a reload, done without the
				// loading dialog.
				if ("BORROW_INFO_CHANGED".equals(action)) {
					if (StringUtils.isNotEmpty(borrowNo)
							&& borrowNo.equals(intent
									.getStringExtra(ProductDetailActivityNew.BORROW_NO))) {
						loadBorrowDetail(false);
					}
				} else if ("FORCE_OPEN_ACCOUNT".equals(action)) {
					startActivity(new Intent(ProductDetailActivityNew.this,
							OpenAccountGuideActivity.class));
				} else if ("LOGGED_USER_CHANGED".equals(action)) {
					loadData();
				}else if ("COMPLETE_THE_RISK_ASSESSMENT".equals(action)) {
					loadData();
				}
			}
		};
	}

	@Override
	protected IntentFilter createExtraFilter() {
		// These four actions must stay in step with the branches of the receiver above.
		IntentFilter filter = new IntentFilter();
		filter.addAction("BORROW_INFO_CHANGED");
		filter.addAction("FORCE_OPEN_ACCOUNT");
		filter.addAction("LOGGED_USER_CHANGED");
		filter.addAction("COMPLETE_THE_RISK_ASSESSMENT");
		return filter;
	}

	/**
	 * Returns 0 when the detail has not loaded yet.
	 */
	public Long getBorrowId() {
		return borrowDetail != null ? borrowDetail.id : Long.valueOf(0L);
	}

	/**
	 * Falls back to 0 when the detail, or its account type, is missing.
	 */
	public Integer getBorrowAccountType() {
		return borrowDetail != null
				? (borrowDetail.borrowAccountType != null
						? borrowDetail.borrowAccountType
						: 0)
				: 0;
	}

	/**
	 * Returns an empty string before the detail has loaded.
	 */
	public String getSeriesUrl() {
		return borrowDetail != null ? borrowDetail.seriesUrl : "";
	}

	@Override
	public void onClickSafe(final View v) {
		if (v.getId() == R.id.product_detail_introduction_layout) {
			if (borrowDetail != null
					&& StringUtils.isNotEmpty(borrowDetail.introductionUrl)) {
				(new IntentLauncher(this))
						.openWebview(
								borrowDetail.introductionUrl,
								"项目简介");
			}
		} else if (v.getId() == R.id.product_detail_layout) {
				if (borrowDetail == null) {
					return;
				}
				final Intent listIntent =
						new Intent(
								this,
								ProductDetailListActivity.class);
				listIntent
						.putExtra(
								"product_id",
								borrowDetail.id != null
										? borrowDetail.id
										: 0);
				listIntent
						.putExtra(
								"borrow_account_type",
								borrowDetail.borrowAccountType == null
										? 0
										: borrowDetail.borrowAccountType);
				startActivity(listIntent);
		} else if (v.getId() == R.id.product_detail_security) {
			(new IntentLauncher(this))
					.openWebviewWithType(
							ConfigUrlLoader.ConfigUrlType.depositoryOnlineUrl,
							"浙商资金存管");
		} else if (v.getId() == TitleBar
				.rightButtonId) {
			showCalculator();
		} else if (v.getId() == R.id.product_detail_invest) {
			if (borrowDetail == null) {
				return;
			}
			// requireLogin returning false ends the tap here.
			if (!UserAuthChecker.of(ProductDetailActivityNew.this)
					.requireLogin(true)) {
				return;
			}
			// A new-user product is refused to a session that has already invested.
			if (BorrowType.NEW.getCode().equals(
					borrowDetail.borrowType)) {
				final UserInfo session =
						SessionPrefs.getInstance()
								.getSession();
				if (session != null
						&& !session.isNotInvested()) {
					ToastUtil
							.showText(getString(R.string.toast_sorry_this_product_is_for_new_user));
					return;
				}
			}

			// An opened account goes straight to the invest checks; any other risk level first
			// asks the server whether opening an account is required.
			if (SessionPrefs.getInstance().getSession()
					.getRiskLevel()
					.equals(OpenAccountStatus.OPEN_ACCOUNT.getCode())) {
				goToInvest();
			} else {
				loadForceOpenAccount();
			}
		} else if (v.getId() == R.id.product_detail_repayment_layout) {
			if (borrowDetail == null) {
				return;
			}
			final Intent repaymentIntent =
					new Intent(ProductDetailActivityNew.this,
							RepaymentScheduleActivity.class);
			repaymentIntent.putExtra("fromProductDetail",
					"productDetail");
			repaymentIntent.putExtra(
					SEND_TO_REPAYMENT_BORROW_ID,
					borrowDetail.getId());
			startActivity(repaymentIntent);
		} else if (v.getId() == TitleBar
				.leftButtonId) {
			// The back button first steps back through the description tab's web history and
			// leaves the screen only when there is none.
			if (descriptionFragment != null) {
				if (descriptionFragment.canGoBack()) {
					descriptionFragment.goBackInWebView();
				} else {
					super.onClickSafe(v);
				}
			} else {
				super.onClickSafe(v);
			}
		} else if (v.getId() == R.id.product_loan_project) {
			// The loan project list opens only for a loaded detail with a positive id.
			if (borrowDetail != null && borrowDetail.id != null && borrowDetail.id > 0) {
				final Intent intent = new Intent(this, LoanProjectListActivity.class);
				intent.putExtra("LOAN_PROJECT_PARENT_ID", borrowDetail.id);
				startActivity(intent);
			}
		} else {
			super.onClickSafe(v);
		}

	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// The order matters: the layout must be set before initViews looks up views, and initViews
		// must finish before loadData sends requests whose callbacks use those views and the
		// handler.
		super.setupContent(savedInstanceState, R.layout.activity_product_detail_new);
		initViews();
		loadData();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopNewsFlipping();
		// Stopping the countdown keeps its timer from posting to the handler after the activity is
		// gone.
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
	}

	@Override
	public void onPageScrollStateChanged(final int state) {
	}

	@Override
	public void onPageScrolled(final int position, final float positionOffset,
			final int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(final int position) {
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// Reloads only the detail, without the loading dialog; loadBorrowDetail ends the refresh
		// animation in its onFinish.
		loadBorrowDetail(false);

	}

	@Override
	public void onSlideRulerChanged(float rulerProgress) {

		// Called on every ruler move; the amount label and the expected return are updated
		// together, using the current VIP rate.
		investSlideLayout.setValue(10000 * rulerProgress);
		double resultAmount =
				InterestCalculator.calculateExpectedIncome(borrowDetail,
						1000 * rulerProgress, vipInterest);
		expectedReturnText
				.setText(StringUtils.formatNumber(Math.abs(resultAmount), 2));
	}

	@Override
	public void onSlideStateChanged(DragScrollDetailsLayout.SlideState currentState) {
		LinearLayout.LayoutParams param =
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
		// Updates the hint texts to match whether the drag layout is showing the upper part or the
		// lower details.
		if (currentState == DragScrollDetailsLayout.SlideState.UPSTAIRS) {
			pullBackHint.setVisibility(View.VISIBLE);
			pullUpHint.setText("上拉查看更多详情");
		} else {
			pullBackHint.setVisibility(View.GONE);
			pullUpHint.setText("  释放,  返回详情");
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		stopNewsFlipping();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (hotScrollText != null) {
			if (!hotScrollText.isFlipping()) {
				// Flipping restarts only when the news row is visible, meaning at least one title
				// was loaded; this pairs with the stop in onPause.
				if (hotActivitiesLayout.getVisibility() == View.VISIBLE) {
					hotScrollText.startFlipping();
				}
			}
		}
	}

	/**
	 * Central renderer, called from showBorrowDetail and from loadVipInterest. The headline rate
	 * adds the float yield to the base yield; for example 8 plus 1.5 shows 9.5. It ends with
	 * updateInvestButton, so the button follows every render.
	 */
	protected void bindBorrowDetail(BorrowDetailView vo) {
		getTitleBar().setTitle(vo.name);
		double yield =
				NumberUtils.add(vo.yield,
						vo.floatYield != null ? vo.floatYield : 0);
		ViewUtils.setText(yearRateText,
				StringUtils.formatNumber(AppUtils.roundAmount(yield),
						2, false, true));
		showDuration(vo);
		ViewUtils.setText(leastAmountText,
				StringUtils.formatNumber(vo.entryUnit, 2, false, true));
		if ("3".equals(vo.assignType)) {
			ViewUtils.setText(repaymentText, "(按"
					+ vo.appDurationTypeText + ")"
					+ vo.assignTypeText);
		} else {
			ViewUtils.setText(repaymentText, vo.assignTypeText);
		}
		// The displayed repayment text is kept so goToInvest can send it unchanged to the invest
		// screen.
		repayType = repaymentText.getText().toString().trim();
		if (vo.floatYield != null && vo.floatYield > 0) {
			floatYieldText.setVisibility(View.VISIBLE);
			String floatRate = StringUtils.formatNumber(vo.floatYield, 2, false);
			// Only one trailing zero is removed: "1.50" becomes "1.5", and "1.00" becomes "1.0".
			if (floatRate.endsWith("0")) {
				floatRate =
						floatRate.substring(0, floatRate.length() - 1);
			}
			floatYieldText
					.setText(String.format(
							getString(R.string.text_yield_placeholder),
							floatRate));
		} else {
			floatYieldText.setVisibility(View.INVISIBLE);
		}

		if (vipInterest != null && vipInterest.investRate > 0) {
			// When the float-yield label is visible, the exclusive VIP label is given new
			// FrameLayout params with a 46 px top margin so the two do not overlap.
			if (floatYieldText.getVisibility() == View.VISIBLE) {
				FrameLayout.LayoutParams params =
						new FrameLayout.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);
				params.topMargin = 46;
				exclusiveLayout.setLayoutParams(params);
			}
			exclusiveLayout.setVisibility(View.VISIBLE);
			exclusiveYield
					.setText(String.format(
							getString(R.string.text_yield_placeholder),
							vipInterest.investRateText));
		} else {
			exclusiveLayout.setVisibility(View.INVISIBLE);
		}

		Double process = NumberUtils.toDouble(vo.process);
		// The animator below starts from 0, so the bar visibly rises to the same value once it
		// runs.
		progressBar.setProgress(process.intValue());
		animateProgressBar(process);

		salePercentText.setText(SpannableTextBuilder.create(this)
				.addSegment(getString(R.string.text_sold),
						R.dimen.app_text_size_small,
						R.color.item_past_text_color_grey)
				.addSegment(
						StringUtils.formatNumber(vo.process, 2) + "%",
						R.dimen.app_text_size_small,
						R.color.item_normal_text_red_color)
				.build());
		leftAmountText.setText(SpannableTextBuilder.create(this)
				.addSegment(getString(R.string.text_remaining_lendable),
						R.dimen.app_text_size_small,
						R.color.item_past_text_color_grey)
				.addSegment(
						StringUtils.formatNumber(vo.leftAmount,
								2, true),
						R.dimen.app_text_size_small,
						R.color.item_text_color_black)
				.addSegment(" 元", R.dimen.app_text_size_small,
						R.color.item_past_text_color_grey)
				.build());

		investedCountText.setText(String.valueOf(vo.investUserCount));
		statusView.updateWithDetail(this, vo);
		ViewUtils.show(bottomLayout);

		updateInvestButton();
	}
	/**
	 * Negative values are skipped. The cast truncates, so 99.9 fills the bar to 99, over 300 ms.
	 */
	private void animateProgressBar(final double progress) {
		if (progress < 0) {
			return;
		}
		ObjectAnimator progressAnimator =
				ObjectAnimator.ofInt(progressBar, "progress", 0,
						(int) progress);
		progressAnimator.setDuration(300);
		progressAnimator.start();

	}

	/**
	 * Builds the period text from durationType: 1 adds the unit text, and 2 adds the measure word
	 * as well. Types 3 and 4 count 3 and 6 months per unit, so a duration of 2 with type 4 shows
	 * 12 months. Any other type leaves the earlier text in place.
	 */
	private void showDuration(BorrowDetailView vo) {
		String durationType = String.valueOf(vo.durationType);
		if ("1".equals(durationType)) {
			ViewUtils.setText(investTimeUnitText,
					vo.duration + vo.appDurationTypeText);
		} else if ("2"
				.equals(durationType)) {
			ViewUtils.setText(investTimeUnitText,
					vo.duration + "个" + vo.appDurationTypeText);
		} else if ("3"
				.equals(durationType)) {
			ViewUtils.setText(investTimeUnitText,
					(vo.duration * 3)
							+ "个月");
		} else if ("4"
				.equals(durationType)) {
			ViewUtils.setText(investTimeUnitText,
					(vo.duration * 6)
							+ "个月");
		}
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame,
			View content, View header) {
		// Uses the library's default test, which allows the pull only while the content is
		// scrolled to its top.
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
	}

}
