/*
 * Runs the home tab. It is a pull-to-refresh screen that shows one recommended loan product on a
 * progress wheel, a notice bar that rolls through article titles, a flipper of platform selling
 * points, and a popup gallery of active promotions. initView sends the product and article
 * requests, reads the stored activity ids, then runs the cached popup check. Each API callback
 * fills its own fields and views when its response arrives. Article and activity ids are kept in
 * prefs as comma-joined strings, so the notice and popup come back when new ids appear; the popup
 * can also return once per calendar week. A Timer posts to rollHandler to advance the rolling
 * title, and every path that restarts or stops rolling cancels the old timer first.
 */
package cn.com.garravo.android.ui.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.GalleryPageAdapter;
import cn.com.garravo.android.event.SingletonHolder;
import cn.com.garravo.android.event.StringValue;
import cn.com.garravo.android.fragment.BaseTitleBarFragment;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.MainActivity;
import cn.com.garravo.android.ui.ProductDetailActivity;
import cn.com.garravo.android.utils.AppUtils;
import cn.com.garravo.android.utils.FeedbackWebviewActivity;
import cn.com.garravo.android.utils.NumberUtils;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.utils.session.AppStartPrefs;
import cn.com.garravo.android.utils.session.CommonPrefs;
import cn.com.garravo.android.view.AutoVerticalScrollTextView;
import cn.com.garravo.android.view.BannerView;
import cn.com.garravo.android.view.ProductWheelView;
import cn.com.garravo.android.view.ScalePageTransformer;
import cn.com.garravo.android.view.WheelIndicatorView;
import cn.com.garravo.android.view.pullable.PullToRefreshLayout;
import cn.com.garravo.android.view.widget.TitleBar;

import com.garravo.dyc.api.account.param.GetActiveActivityParameter;
import com.garravo.dyc.api.account.param.GetSimpleArticleListParameter;
import com.garravo.dyc.api.account.result.GetActiveActivityResult;
import com.garravo.dyc.api.account.result.GetSimpleArticleListResult;
import com.garravo.dyc.api.constants.status.BorrowStatus;
import com.garravo.dyc.api.constants.status.FrontBorrowStatus;
import com.garravo.dyc.api.constants.type.BorrowType;
import com.garravo.dyc.api.entityview.ActiveActivityView;
import com.garravo.dyc.api.entityview.BorrowView;
import com.garravo.dyc.api.entityview.PlatformInfoView;
import com.garravo.dyc.api.entityview.SimpleArticleView;
import com.garravo.dyc.api.product.param.GetPlatformInfoParameter;
import com.garravo.dyc.api.product.param.GetRecommendedBorrowListParameter;
import com.garravo.dyc.api.product.result.GetPlatformInfoResult;
import com.garravo.dyc.api.product.result.GetRecommendedBorrowListResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainTabHomeFragment extends BaseTitleBarFragment implements ViewPager.OnPageChangeListener, PullToRefreshLayout.OnRefreshListener {

    /**
     * Message code that RollTask sends and rollHandler checks; both sides must use this same value
     * or rolling stops silently.
     */
    public static final int ROLL_WHAT = 24;

    /**
     * The promotions dialog that was built last. It is kept so showPopupGallery can skip building
     * while one is visible, and so the bus event and onDestroy can dismiss it.
     */
    private Dialog popupDialog;
    private ViewPager galleryPager;
    private ImageView popupCloseButton;
    private ViewFlipper flipper;
    private ImageView closeNoticeButton;
    private PullToRefreshLayout refreshLayout;
    private AutoVerticalScrollTextView rollText;
    private BannerView bannerView;
    private ProductWheelView wheelView;
    private ImageView productTypeImage;
    private LinearLayout noticeLayout;
    private TextView sloganView;
    /**
     * Drives the notice roll and is null when no roll is running. startRolling, onRefresh,
     * hideNotice, onPause and onDestroy each cancel and null it, so two timers never post at the
     * same time.
     */
    private Timer rollTimer = null;
    /**
     * Product from the last successful recommendation response, or null when that list was empty.
     * The invest button and the BORROW_INFO_CHANGED check both read it.
     */
    private BorrowView recommendedBorrow;
    /**
     * Articles from the last successful article response. rollHandler and the rolling-text click
     * both pick from it with rollIndex modulo its size.
     */
    private List<SimpleArticleView> articles;
    /**
     * Exactly four icons, one per flipper row, refilled on each setupFlipper call.
     */
    private List<Drawable> iconDrawables = new ArrayList<Drawable>(4);
    /**
     * Text placed before and after the register count in the fourth flipper row; cumulativeLabel's
     * length is where the colour span starts.
     */
    private String cumulativeLabel = "\u7d2f\u8ba1\u5438\u5f15";
    private String investorLabel = "\u4f4d\u806a\u660e\u7684\u51fa\u501f\u4eba";
    /**
     * Comma-joined activity ids read from prefs in loadAllData; the cached popup check compares
     * fresh activities against it.
     */
    private String storedActivityIds;
    /**
     * Formatted registered-user total. It stays empty until platform info arrives, and the colour
     * span is zero-length while it is empty.
     */
    private String registerCountText = "";
    private Button investButton;
    /**
     * Number of rolls since the list started. The shown article is rollIndex modulo the list size,
     * so it never needs wrapping. onRefresh sets it back to 0 before articles reload.
     */
    private int rollIndex = 0;

    public MainTabHomeFragment() {
        super(R.layout.fragment_home);
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        getTitleBar().setTitle(R.string.app_name);
        // The gift button's clicks reach onClickSafe under TitleBar.rightButtonId.
        getTitleBar().setRightButton(R.drawable.icon_gift, this);
        wheelView = (ProductWheelView) rootView.findViewById(R.id.product_wheel_view);
        refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.pullLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setResolveTouchConflict(true);
        bannerView = (BannerView) rootView.findViewById(R.id.banner_view);
        productTypeImage = (ImageView) rootView.findViewById(R.id.product_type_imageview);
        noticeLayout = (LinearLayout) rootView.findViewById(R.id.ll_notice);
        sloganView = (TextView) rootView.findViewById(R.id.tv_slogan);
        closeNoticeButton = (ImageView) rootView.findViewById(R.id.iv_close_notice);
        flipper = (ViewFlipper) rootView.findViewById(R.id.view_flipper);
        closeNoticeButton.setOnClickListener(this);
        rollText = (AutoVerticalScrollTextView) rootView.findViewById(R.id.tv_auto_roll);
        rollText.setOnClickListener(this);
        investButton = (Button) rootView.findViewById(R.id.invest_button);
        investButton.setOnClickListener(this);
        // updateInvestButton later changes this same button's enabled state, text and background.
        wheelView.setInvestButton(investButton);
        // Loads data before refreshActivities, so storedActivityIds is set before the activity
        // popup is checked.
        loadAllData();
        refreshActivities();
        // Lets onDialogEvent receive StringValue events from the bus; onDestroy unregisters.
        SingletonHolder.getInstance().register(this);
    }

    @Override
    public void onClickSafe(View v) {
        int id = v.getId();
        // Gift button: loads activities with isCache false, so the popup shows whatever the server
        // returns and ignores stored ids and the weekly limit. The rapid-click check stops
        // duplicate requests.
        if (id == TitleBar.rightButtonId) {
            // 弹出活动
            if (!AppUtils.isRapidClick()) {
                loadActivities(false);
            }
        } else if (id == R.id.invest_button) {
            openProductDetail();
        } else if (id == R.id.tv_auto_roll) {
            // Uses the same modulo formula as rollHandler, so the opened article matches the title
            // currently shown.
            openArticle(articles.get(rollIndex % articles.size()));
        } else if (id == R.id.iv_close_notice) {
            // The saved flag makes later loadArticles calls hide the notice, unless the server's
            // article id set contains an id not yet stored.
            CommonPrefs.getInstance().setUserClosed(true); // 如果用户关闭，缓存
            hideNotice();
        } else {
            super.onClickSafe(v);
        }
    }

    @com.squareup.otto.Subscribe
    public void onDialogEvent(StringValue event) {
        // Only "dismiss_dialog" acts; any other value falls through and does nothing.
        switch (event.getValue()) {
            case "dismiss_dialog":
                if (popupDialog != null && popupDialog.isShowing()) {
                    popupDialog.dismiss();
                }
                break;
        }
    }

    /**
     * Called for the popup gallery pager, since showPopupGallery adds this fragment as its page
     * change listener.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
        // Android 4.4 以下手动重绘布局
        if (Build.VERSION.SDK_INT < 19) {
            findView(R.id.ll_layout).invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Runs on the Timer's background thread, which must not touch views, so it only posts
     * ROLL_WHAT to rollHandler.
     */
    public class RollTask extends TimerTask {

        private int index;

        public RollTask(int index) {
            this.index = index;
        }

        @Override
        public void run() {
            // The sleep runs inside each tick. With schedule(task, 2000, 3000), the first message
            // comes about 3 seconds after rolling starts and later ones about every 3 seconds.
            SystemClock.sleep(1000);
            rollHandler.sendEmptyMessage(ROLL_WHAT);
        }
    }

    /**
     * Builds ids with no trailing comma, e.g. ids 5 and 9 give "5,9". The format must match the
     * comma split in containsAllArticles.
     */
    private String joinArticleIds(List<SimpleArticleView> articles) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < articles.size(); i++) {
            if (i == articles.size() - 1)
                builder.append(articles.get(i).id);
            else builder.append(articles.get(i).id).append(",");
        }
        return builder.toString();
    }

    private void refreshActivities() {
        // Startup path: isCache true limits the popup to new activity ids, or to once a week.
        loadActivities(true);
    }

    /**
     * A null borrow resets every wheel field to zero and hides the type tag; otherwise each view
     * is filled from the borrow.
     */
    private void showBorrow(BorrowView borrowView) {
        recommendedBorrow = borrowView;
        // 更新投资按钮
        updateInvestButton(recommendedBorrow);
        // 更新标的
        if (borrowView != null) {
            // 更新Yield
            String[] splits = StringUtils.formatNumber(AppUtils.roundAmount(NumberUtils.add(borrowView.yield, borrowView.floatYield == null ? 0 : borrowView.floatYield)), 2, false, true).split("\\.");
            // splits is the total yield (base plus float, with a null float counted as 0) cut at
            // the decimal point. Text with no point shows only the integer view; "9.50" shows "9"
            // and ".50".
            if (splits.length == 1) {
                wheelView.yieldIntegerView.setText(splits[0]);
                ViewUtils.hide(wheelView.yieldDecimalView);
            } else {
                wheelView.yieldIntegerView.setText(splits[0]);
                wheelView.yieldDecimalView.setText("." + splits[1]);
                ViewUtils.show(wheelView.yieldDecimalView);
            }
            // The float yield shows only when it is positive. One trailing zero is trimmed from
            // its two-place text, so "1.50" shows as "+1.5%". Otherwise the view goes INVISIBLE,
            // so it still keeps its space in the layout.
            if (borrowView.floatYield != null && borrowView.floatYield > 0) {
                String floatYieldText = StringUtils.formatNumber(borrowView.floatYield, 2, false);
                if (floatYieldText.endsWith("0")) {
                    floatYieldText = floatYieldText.substring(0, floatYieldText.length() - 1);
                }
                wheelView.floatYieldView.setVisibility(View.VISIBLE);
                wheelView.floatYieldView.setText("+" + floatYieldText + "%");
            } else {
                wheelView.floatYieldView.setVisibility(View.INVISIBLE);
            }
            // 更新期限
            showBorrowDetails(borrowView);
            wheelView.orderNumView.setText(borrowView.orderNum + "");
            // 更新标的类型
            if (borrowView.borrowType != null && borrowView.borrowType.equals(BorrowType.NEW.getCode())) {
                productTypeImage.setImageResource(R.drawable.icon_tag_newuser);
            } else {
                productTypeImage.setImageResource(R.drawable.icon_hot_pro);
            }
            ViewUtils.show(productTypeImage);
            // 更新进度
            showYieldWheel(borrowView.process);
        } else {
            wheelView.yieldIntegerView.setText("0");
            ViewUtils.hide(wheelView.yieldDecimalView);
            wheelView.durationView.setText("0");
            wheelView.orderNumView.setText("0");
            ViewUtils.hide(productTypeImage);
            showYieldWheel(Double.valueOf(0.0));
        }
    }

    private void openArticle(SimpleArticleView article) {
        // Opens the article in the web view activity, with its name as the title and its source as
        // the URL.
        Context context = getContext();
        Intent intent = new Intent(context, FeedbackWebviewActivity.class);
        intent.putExtra(FeedbackWebviewActivity.TITLE_EXTRA, article.name);
        intent.putExtra(FeedbackWebviewActivity.URL_EXTRA, article.source);
        context.startActivity(intent);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Restarting at 0 with no timer makes the reloaded list begin at its first title.
        // loadArticles starts a new timer if the notice should show, and the recommendation
        // callback ends the pull state.
        rollIndex = 0;
        if (rollTimer != null) {
            rollTimer.cancel();
            rollTimer = null;
        }
        loadAllData();
        // The banner reloads its own list separately from loadAllData.
        bannerView.getBannerList();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }

    /**
     * process is read as a percentage. A positive value fills the wheel to its integer form and
     * animates one item; zero or below clears the items and animation.
     */
    private void showYieldWheel(Double process) {
        if (process > 0) {
            wheelView.wheelIndicator.setFilledPercent(NumberUtils.toInteger(process).intValue());
            WheelIndicatorView.WheelIndicatorItem item =
                    new WheelIndicatorView.WheelIndicatorItem(1.8f, Color.parseColor("#ff5c5f"));
            wheelView.wheelIndicator.addWheelIndicatorItem(item);
            wheelView.wheelIndicator.startItemsAnimation();
        } else {
            wheelView.wheelIndicator.resetWheelIndicatorItems();
            wheelView.wheelIndicator.clearAnimation();
        }
    }

    /**
     * isCache true runs the stored-id and weekly checks; false shows the popup at once when the
     * server returns any activities. A failed or empty response shows nothing.
     */
    private void loadActivities(final boolean isCache) {
        GetActiveActivityParameter parameter = new GetActiveActivityParameter();
        getApiClient().getActiveActivity(parameter, new ApiCallback<GetActiveActivityResult>(GetActiveActivityResult.class) {
            @Override
            public void onSuccess(final GetActiveActivityResult result) {
                if (result.isSuccess()) {
                    List<ActiveActivityView> data = result.getData();
                    if (data != null && data.size() > 0) {
                        if (isCache) {
                            // Example: stored "3,4" with server ids 3, 4, 7 — 7 is missing, so
                            // "3,4,7" is stored and the popup shows. Server ids 3 alone are all
                            // contained, so the weekly check decides.
                            if (!containsAllActivities(storedActivityIds, data)) {
                                String activityListId = joinActivityIds(data);
                                CommonPrefs.getInstance().setActivitiesListId(activityListId);
                                showPopupGallery(data);
                            } else {
                                if (!isActivityShownThisWeek()) {
                                    // The key is the year and week number joined with no
                                    // separator, the same key isActivityShownThisWeek reads.
                                    // Saving it stops further cached popups this week.
                                    int year = Calendar.getInstance().get(Calendar.YEAR);
                                    int week = Calendar.getInstance().get(Calendar.WEEK_OF_YEAR);
                                    AppStartPrefs.getInstance().saveValue(year + "" + week, "yes");
                                    showPopupGallery(data);
                                }
                            }
                        } else {
                            showPopupGallery(data);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Exception ex) {
                super.showRequestError();
            }

            @Override
            public void onNoNetwork() {
                super.onNoNetwork();
            }

        });
    }

    /**
     * Same rule as containsAllArticles. The caller passes storedActivityIds, the stored
     * activity id list read in loadAllData.
     */
    private boolean containsAllActivities(String joinedIds, List<ActiveActivityView> activities) {
        boolean isSame = true;
        List<String> storedIds = Arrays.asList(joinedIds.split(","));
        for (int i = 0; i < activities.size(); i++) {
            if (!storedIds.contains(activities.get(i).id + "")) {
                return false;
            }
        }
        return isSame;
    }

    /**
     * Same format as joinArticleIds. The result is stored in prefs and split on commas by
     * containsAllActivities on a later start.
     */
    private String joinActivityIds(List<ActiveActivityView> activities) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < activities.size(); i++) {
            if (i == activities.size() - 1) {
                builder.append(activities.get(i).id);
            } else {
                builder.append(activities.get(i).id).append(",");
            }
        }
        return builder.toString();
    }

    private void showBorrowDetails(BorrowView borrowView) {
        // durationType becomes a text code. Quarter and half-year terms are shown in months, e.g.
        // type 3 with duration 2 shows "6". Codes outside 1 to 4 leave the duration views as they
        // were.
        String typeCode = String.valueOf(borrowView.durationType.longValue());
        if ("1".equals(typeCode)) {
            // 天标
            wheelView.durationView.setText("" + NumberUtils.toInteger(borrowView.duration));
            wheelView.durationUnitView.setText(borrowView.appDurationTypeText);
        } else if ("2".equals(typeCode)) {
            // 月标
            wheelView.durationView.setText("" + NumberUtils.toInteger(borrowView.duration));
            wheelView.durationUnitView.setText("个" + borrowView.appDurationTypeText);
        } else if ("3".equals(typeCode)) {
            // 季标
            wheelView.durationView.setText("" + (NumberUtils.toInteger(borrowView.duration).intValue() * 3));
            wheelView.durationUnitView.setText("个月");
        } else if ("4".equals(typeCode)) {
            // 半年标
            wheelView.durationView.setText("" + (NumberUtils.toInteger(borrowView.duration).intValue() * 6));
            wheelView.durationUnitView.setText("个月");
        }
    }

    private void startRolling(List<SimpleArticleView> articles) {
        // Shows the notice, replaces any running timer, and sets the first title at once so text
        // is visible before the first tick.
        showNotice();
        if (rollTimer != null) {
            rollTimer.cancel();
            rollTimer = null;
        }
        rollTimer = new Timer();
        rollText.setText(articles.get(0).name);
        RollTask task = new RollTask(1);
        rollTimer.schedule(task, 2000, 3000);
    }

    /**
     * Returns true when the text of every article id equals one of the ids in the stored
     * comma-joined string. The stored string is split on commas. An empty list returns
     * true.
     */
    private boolean containsAllArticles(String joinedIds, List<SimpleArticleView> articles) {
        boolean isSame = true;
        List<String> storedIds = Arrays.asList(joinedIds.split(","));
        for (int i = 0; i < articles.size(); i++) {
            if (!storedIds.contains(articles.get(i).id + "")) {
                isSame = false;
                break;
            }
        }
        return isSame;
    }

    /**
     * A null borrow disables the button and greys it. Any non-null borrow enables it: only the
     * collecting status shows the orange buy label. Other statuses show FrontBorrowStatus's bundle
     * key, or empty text when the code is unknown, on grey.
     */
    private void updateInvestButton(BorrowView view) {
        if (view == null) {
            investButton.setEnabled(false);
            investButton.setBackgroundResource(R.drawable.button_bg_gray_round);
            return;
        }
        investButton.setEnabled(true);
        if (!BorrowStatus.STATUS_COLLECT.getCode().equals(view.borrowStatus)) {
            FrontBorrowStatus status = FrontBorrowStatus.getByCode(view.borrowStatus);
            investButton.setText(status != null ? status.getBundleKey() : "");
            investButton.setBackgroundResource(R.drawable.button_bg_gray_round);
        } else {
            // 显示抢购
            investButton.setText("抢购");
            investButton.setBackgroundResource(R.drawable.button_bg_orange_round);
        }
    }

    private void showPopupGallery(List<ActiveActivityView> data) {
        // A new dialog is built only when none is showing, so repeated gift clicks while the popup
        // is visible do nothing.
        if (popupDialog == null || !popupDialog.isShowing()) {
            popupDialog = new Dialog(getContext());
            Window window = popupDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0));  // 设置对话框背景为透明
            window.setContentView(R.layout.viewpager_gallery);
            galleryPager = (ViewPager) popupDialog.findViewById(R.id.vp_gallery);
            popupCloseButton = (ImageView) popupDialog.findViewById(R.id.iv_popclose);
            popupCloseButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    popupDialog.dismiss();
                }

            });
            galleryPager.setOffscreenPageLimit(3);
            // Routes page scrolls to onPageScrolled, which redraws the home layout on old API
            // levels.
            galleryPager.addOnPageChangeListener(this);
            galleryPager.setPageTransformer(false, new ScalePageTransformer());
            GalleryPageAdapter pagerAdapter =
                    new GalleryPageAdapter(getContext(), R.layout.viewpager_gallery_item, data);
            galleryPager.setAdapter(pagerAdapter);
            // Set after the content, making the dialog full width and as tall as its gallery,
            // centred on screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            popupDialog.setCancelable(true);  //设置对话框可以用返回键关闭
            popupDialog.show();
        }
    }

    /**
     * Both requests are asynchronous, so this returns before either response arrives; only the
     * prefs read happens at once.
     */
    private void loadAllData() {
        loadRecommendedBorrow();
        loadArticles();
        // Read after the requests are sent, but initView calls loadAllData before
        // refreshActivities, so storedActivityIds is already set when the activity popup compares
        // them.
        storedActivityIds = CommonPrefs.getInstance().getActivitiesListId();
    }

    /**
     * Called from onStart, so every start refetches the total and rebuilds the flipper. A failed
     * request leaves the previous flipper in place.
     */
    private void loadPlatformInfo() {
        GetPlatformInfoParameter parameter = new GetPlatformInfoParameter();
        getApiClient().getPlatformInfo(parameter, new ApiCallback<GetPlatformInfoResult>(GetPlatformInfoResult.class) {

            @Override
            public void onSuccess(GetPlatformInfoResult result) {
                if (result.isSuccess()) {
                    PlatformInfoView data = result.getData();
                    if (data != null) {
                        registerCountText = StringUtils.formatNumber(data.registerTotal, 0, true);
                        setupFlipper();
                    }
                }
            }

            @Override
            public void onFailure(Exception ex) {
                super.showRequestError();
            }

        });
    }

    private void setupFlipper() {
        // Clearing first stops repeated calls from growing the list. Indexes 0 to 3 below rely on
        // exactly four icons.
        iconDrawables.clear();
        iconDrawables.add(getResources().getDrawable(R.drawable.icon_bank_depository));
        iconDrawables.add(getResources().getDrawable(R.drawable.icon_support_bank));
        iconDrawables.add(getResources().getDrawable(R.drawable.icon_quality_assets));
        iconDrawables.add(getResources().getDrawable(R.drawable.icon_total_account));

        // 轮播文本
        List<String> titles = new ArrayList<String>(4);
        // Three fixed rows plus the count row built below make four views, one for each icon.
        titles.clear();
        titles.add("由浙商银行提供资金存管");
        titles.add("支持各大主流银行卡绑定");
        titles.add("优 质 资 产，稳 健 收 益");
        List<TextView> textViews = new ArrayList<TextView>(4);
        for (int i = 0; i < titles.size(); i++) {
            TextView view = new TextView(getMainActivity());
            view.setTextSize(14);
            view.setTextColor(getResources().getColor(R.color.common_text_color_default));
            view.setText(titles.get(i));
            textViews.add(view);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(cumulativeLabel);
        builder.append(registerCountText);
        builder.append(investorLabel);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#f2683a"));
        // The colour covers only the count: it starts at cumulativeLabel's length and ends that
        // many characters plus the count's length further on. For example, a 4-character label
        // with a 5-character count colours the span from 4 to 9.
        builder.setSpan(span, cumulativeLabel.length(), cumulativeLabel.length() + registerCountText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView view = new TextView(getMainActivity());
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setTextSize(12);
        view.setTextColor(getResources().getColor(R.color.common_text_color_default));
        view.setText(builder);
        textViews.add(view);
        Drawable drawable1 = iconDrawables.get(0);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        textViews.get(0).setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
        textViews.get(0).setCompoundDrawablePadding(20);  //图片和字体的间距
        textViews.get(0).setPadding(40, 0, 0, 0);

        Drawable drawable2 = iconDrawables.get(1);
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        textViews.get(1).setCompoundDrawablesWithIntrinsicBounds(drawable2, null, null, null);
        textViews.get(1).setCompoundDrawablePadding(20);
        textViews.get(1).setPadding(40, 0, 0, 0);

        Drawable drawable3 = iconDrawables.get(2);
        drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
        textViews.get(2).setCompoundDrawablesWithIntrinsicBounds(drawable3, null, null, null);
        textViews.get(2).setCompoundDrawablePadding(20);
        textViews.get(2).setPadding(40, 0, 0, 0);

        // 添加一个自定义图片
        Drawable drawableAddition = iconDrawables.get(3);
        drawableAddition.setBounds(0, 0, drawableAddition.getMinimumWidth(), drawableAddition.getMinimumHeight());
        textViews.get(3).setCompoundDrawablesWithIntrinsicBounds(drawableAddition, null, null, null);
        textViews.get(3).setCompoundDrawablePadding(20);
        // The fourth row uses a smaller left padding than the three fixed rows.
        textViews.get(3).setPadding(10, 0, 0, 0);
        // 重新加载时先移除旧的文本
        flipper.removeAllViews();
        for(int i = 0; i < textViews.size(); i++) {
            flipper.addView(textViews.get(i));
        }
        flipper.setFlipInterval(6000);
        flipper.setAutoStart(true);
        flipper.setInAnimation(getMainActivity(), R.anim.view_flipper_push_up_in);
        flipper.setOutAnimation(getMainActivity(), R.anim.view_flipper_push_up_out);
        // Starts flipping only if it is not already running, so a rebuild does not restart the
        // flipper.
        if (flipper.isAutoStart() && !flipper.isFlipping())
            flipper.startFlipping();
    }

    /**
     * An unsuccessful response changes nothing. A null or empty list hides the notice. Otherwise,
     * the stored ids and the user-closed flag decide whether titles roll.
     */
    private void loadArticles() {
        GetSimpleArticleListParameter parameter = new GetSimpleArticleListParameter();
        getApiClient().getSimpleArticleList(parameter, new ApiCallback<GetSimpleArticleListResult>(GetSimpleArticleListResult.class) {
            @Override
            public void onSuccess(GetSimpleArticleListResult result) {
                if (result.isSuccess()) {
                    articles = result.getData();
                    if (articles != null && articles.size() > 0) {
                        String articleListId = CommonPrefs.getInstance().getArticleListId();
                        // Example: stored "1,2" with new ids 1, 2, 3 stores "1,2,3" and rolls even
                        // if the user closed the notice earlier. Ids 1 and 2 alone keep a closed
                        // notice hidden.
                        if (!containsAllArticles(articleListId, articles)) {
                            String articleIds = joinArticleIds(articles);
                            CommonPrefs.getInstance().setArticleListId(articleIds);
                            startRolling(articles);
                        } else {
                            // 如果早就关闭了
                            if (CommonPrefs.getInstance().isUserClosed()) {
                                hideNotice();
                            } else {
                                startRolling(articles);
                            }
                        }
                    } else {
                        hideNotice();
                    }
                }
            }

            @Override
            public void onFailure(Exception ex) {
                super.showRequestError();
            }
        });
    }

    /**
     * Stops the timer before hiding, so no more ticks arrive for a hidden notice; the slogan takes
     * its place.
     */
    private void hideNotice() {
        if (rollTimer != null) {
            rollTimer.cancel();
            rollTimer = null;
        }
        ViewUtils.show(sloganView);
        ViewUtils.hide(noticeLayout);
    }

    private void showNotice() {
        ViewUtils.show(noticeLayout);
        ViewUtils.hide(sloganView);
    }

    /**
     * True when loadActivities already saved the year-and-week key for the current week.
     */
    private boolean isActivityShownThisWeek() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int week = Calendar.getInstance().get(Calendar.WEEK_OF_YEAR);
        return AppStartPrefs.getInstance().isYes(year + "" + week);
    }

    private void openProductDetail() {
        // Guards a click before any recommendation has loaded, or after an empty list came back.
        if (recommendedBorrow == null) {
            return;
        }
        Intent intent = new Intent(getContext(), ProductDetailActivity.class);
        intent.putExtra("borrowNo", recommendedBorrow.borrowNo);
        intent.putExtra("borrow_yield", recommendedBorrow.yield);
        intent.putExtra("borrow_duration", recommendedBorrow.duration);
        intent.putExtra("borrow_name", recommendedBorrow.name);
        intent.putExtra("borrow_id", recommendedBorrow.id);
        intent.putExtra("borrow_type", recommendedBorrow.borrowType);
        startActivity(intent);
    }

    /**
     * The cast throws ClassCastException if the fragment is hosted by any activity other than
     * MainActivity.
     */
    private MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    private void loadRecommendedBorrow() {
        GetRecommendedBorrowListParameter parameter = new GetRecommendedBorrowListParameter();
        getApiClient().getRecommendedBorrowList(parameter, new ApiCallback<GetRecommendedBorrowListResult>(GetRecommendedBorrowListResult.class) {

            @Override
            public void onSuccess(GetRecommendedBorrowListResult result) {
                // Ends the pull state on any response, whether it succeeded or not. The failure
                // paths use finishRefreshFailure instead.
                refreshLayout.finishRefresh();
                if (result.isSuccess()) {
                    List<BorrowView> borrows = result.getData();
                    // Only the first recommended borrow is shown; an empty list shows the zeroed
                    // wheel.
                    if (borrows.size() > 0) {
                        showBorrow(borrows.get(0));
                    } else {
                        showBorrow(null);
                    }
                }
            }

            @Override
            public void onFailure(Exception ex) {
                refreshLayout.finishRefreshFailure();
            }

            @Override
            public void onNoNetwork() {
                super.onNoNetwork();
                refreshLayout.finishRefreshFailure();
            }

        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops the banner scroll and cancels the rolling timer.
        if (bannerView != null) {
            bannerView.pauseAutoScroll();
        }
        if (rollTimer != null) {
            rollTimer.cancel();
            rollTimer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerView != null) {
            bannerView.resumeAutoScroll();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Asks for the platform info on each start.
        loadPlatformInfo();    //请求平台信息
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerView != null) {
            bannerView.release();
        }
        if (rollTimer != null) {
            rollTimer.cancel();
            rollTimer = null;
        }
        if (popupDialog != null && popupDialog.isShowing()) {
            popupDialog.dismiss();
        }
        // The flipper was started by setupFlipper with auto start, so it is stopped here.
        if (flipper.isFlipping())
            flipper.stopFlipping();

        SingletonHolder.getInstance().unregister(this);
    }

    /**
     * A Handler tied to the looper of the thread that creates the fragment; it receives the posts
     * from RollTask's timer thread.
     */
    private Handler rollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == ROLL_WHAT) {
                // Each tick refreshes the animation and advances one title. For example, with 3
                // articles and rollIndex 4, the text shows articles[1].
                rollText.refreshAnimations();
                rollIndex += 1;
                rollText.setText(articles.get(rollIndex % articles.size()).name);
            }
        }
    };

    @Override
    protected BroadcastReceiver createReceiver() {
        // A user change always reloads the recommendation. A borrow change reloads only when its
        // borrowNo equals the one shown.
        return new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("LOGGED_USER_CHANGED".equals(action)) {
                    loadRecommendedBorrow();
                } else if ("BORROW_INFO_CHANGED".equals(action)) {
                    String borrowNo = intent.getStringExtra("borrowNo");
                    if (borrowNo != null && recommendedBorrow != null && StringUtils.isEqual(borrowNo, recommendedBorrow.borrowNo))
                        loadRecommendedBorrow();
                }
            }

        };
    }

    @Override
    protected IntentFilter createIntentFilter() {
        // Must list the same action strings the receiver checks; an action missing here never
        // reaches onReceive.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("LOGGED_USER_CHANGED");
        intentFilter.addAction("BORROW_INFO_CHANGED");
        return intentFilter;
    }
}
