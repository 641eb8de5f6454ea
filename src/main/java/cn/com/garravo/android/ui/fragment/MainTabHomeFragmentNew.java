/*
 * Builds the home tab screen: a title bar that fades in as the page scrolls past the banner, a
 * list of recommended borrows, platform totals with a rotating flipper, a scrolling notice strip
 * and a popup gallery of active activities. initView finds the views, wires listeners and starts
 * the first loads. Pull-to-refresh, the gift icon, broadcasts and onStart re-run parts of those
 * loads, and each loader updates views inside its request callback. Notice and activity ids are
 * kept comma-joined in CommonPrefs so that a set already shown can be recognised, and a per-week
 * key in AppStartPrefs limits the start-up activity popup to once a week unless the set changes.
 * Lifecycle methods pause and resume the banner and both flippers, and the fragment registers with
 * the event bus in initView and unregisters in onDestroy.
 */
package cn.com.garravo.android.ui.fragment;

import android.annotation.TargetApi;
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
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.BorrowListAdapter;
import cn.com.garravo.android.adapter.GalleryPageAdapter;
import cn.com.garravo.android.adapter.base.BaseQuickAdapter;
import cn.com.garravo.android.event.SingletonHolder;
import cn.com.garravo.android.event.StringValue;
import cn.com.garravo.android.fragment.BaseFragment;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.MainActivity;
import cn.com.garravo.android.ui.ProductDetailActivityNew;
import cn.com.garravo.android.utils.AppUtils;
import cn.com.garravo.android.utils.FeedbackWebviewActivity;
import cn.com.garravo.android.utils.Navigator;
import cn.com.garravo.android.utils.NumberUtils;
import cn.com.garravo.android.utils.StatusBarUtils2;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.utils.session.AppStartPrefs;
import cn.com.garravo.android.utils.session.CommonPrefs;
import cn.com.garravo.android.view.AutoVerticalScrollTextView;
import cn.com.garravo.android.view.BannerView;
import cn.com.garravo.android.view.DycImprovedRefreshLayout;
import cn.com.garravo.android.view.ObservableScrollView;
import cn.com.garravo.android.view.ProductWheelView;
import cn.com.garravo.android.view.ScalePageTransformer;
import cn.com.garravo.android.view.pullable.PullToRefreshLayout;
import cn.com.garravo.android.view.widget.ScrollTextView;
import cn.com.garravo.android.view.widget.SpannableTextBuilder;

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
import com.squareup.otto.Subscribe;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;

/**
 * 首页.
 */
public class MainTabHomeFragmentNew extends BaseFragment implements ViewPager.OnPageChangeListener,
                                           ObservableScrollView.OnScrollChangedListener, PullToRefreshLayout.OnRefreshListener, PtrHandler {

    public static final int PAGE_LIMIT = 24;

    private TextView titleView;

    private FrameLayout titleFrame;

    private LinearLayout titleLayout;

    private ImageView giftView;

    private TextView checkInView;

    private TextView announcementView;

    private TextView securityView;

    // 标的列表.
    private List<BorrowView> borrowList;

    // 标的状态
    private BorrowView selectedBorrow;

    private TextView investMoneyLabel;

    private TextView investMoneyValue;

    private TextView investPeopleLabel;

    private TextView investPeopleValue;

    private ImageView closeNoticeView;

    private AutoVerticalScrollTextView autoRollView;

    private ScrollTextView noticeScrollView;
    private LinearLayout noticeLayout;

    private LinearLayout welfareLayout;

    private ViewFlipper viewFlipper;

    private View intervalView;
    private Dialog popupDialog;
    private ViewPager galleryPager;
    private ImageView popupCloseView;
    private List<SimpleArticleView> articleList;
    private List<CharSequence> noticeTexts;
    private TextView noticeTitleView;

    private BannerView bannerView;

    private ObservableScrollView scrollView;

    private DycImprovedRefreshLayout refreshLayout;

    private PullToRefreshLayout pullToRefreshLayout;

    private RecyclerView recyclerView;

    private Timer timer = null;

    private ImageView productTagView;
    private ProductWheelView productWheelView;
    private Button investButton;

    private BorrowListAdapter productAdapter;

    /**
     * Snapshot of the comma-joined activity ids from CommonPrefs, taken in refreshData and
     * compared against fresh activity data when the start-up popup is decided.
     */
    private String storedActivityIds;

    /**
     * Banner height in pixels, set once after the first layout pass; onScrolled uses it as the
     * scroll distance over which the title bar goes from transparent to opaque.
     */
    private int bannerHeight;

    /**
     * Refilled with exactly four icons on every bindFlipperItems call, one per flipper item in
     * order.
     */
    private List<Drawable> iconDrawables = new ArrayList<>(4);
    /**
     * investPrefix, investAmountText and investSuffix are concatenated into the fourth flipper
     * item, and only the middle part is coloured; investAmountText stays empty until platform info
     * arrives.
     */
    private String investPrefix = "累计吸引";
    private String investSuffix = "位聪明的出借人";
    private String investAmountText = "";

    public MainTabHomeFragmentNew() {
        super(R.layout.fragment_home_new);
    }

    /**
     * Joins article ids with commas and no trailing separator, so ids 3, 7, 9 give "3,7,9" and an
     * empty list gives an empty string; the result is what isArticleCacheValid later splits.
     */
    private String joinArticleIds(List<SimpleArticleView> articleList) {
        StringBuilder strb = new StringBuilder();
        for (int i = 0; i < articleList.size(); i++) {
            if (i == articleList.size() - 1) {
                strb.append(articleList.get(i).id);
            } else {
                strb.append(articleList.get(i).id).append(",");
            }
        }
        return strb.toString();
    }

    /**
     * Only on API 23 and above, grows the title bar by the status bar height so its content sits
     * below the bar, for example 48 px plus 24 px gives 72 px; initView wraps this call in
     * try/catch so a failure here does not stop view setup.
     */
    private void adjustTitleForStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ViewGroup.LayoutParams titleLayoutParams = titleLayout.getLayoutParams();
            int h = titleLayoutParams.height;
            int statusBarHeight = StatusBarUtils2.getStatusBarHeight(getContext());
            // Adds to the current height value, so this assumes the layout gives the title a fixed
            // height rather than a match or wrap constant.
            titleLayoutParams.height = h + statusBarHeight;
            titleLayout.setLayoutParams(titleLayoutParams);

            LinearLayout.LayoutParams frameParams = (LinearLayout.LayoutParams) titleFrame.getLayoutParams();
            // Raw pixel value, not converted from dp, pushing the title frame down inside the
            // taller title layout.
            frameParams.topMargin = 26;
            titleFrame.setLayoutParams(frameParams);
        }
    }

    /**
     * A null borrow is ignored; otherwise the detail screen receives both the borrow number and
     * the id as extras.
     */
    private void openProductDetail(BorrowView borrow) {
        if (borrow != null) {
            Intent intent = new Intent(getContext(), ProductDetailActivityNew.class);
            intent.putExtra("borrowNo", borrow.borrowNo);
            intent.putExtra("borrow_id", borrow.id);
            startActivity(intent);
        }
    }

    /**
     * Opens the article in the web view screen with its name as the title and its source as the
     * URL; getContext() must be non-null, so the fragment has to be attached.
     */
    private void openArticle(SimpleArticleView article) {
        // open article of url
        Context context = getContext();
        Intent intent = new Intent(context, FeedbackWebviewActivity.class);
        intent.putExtra(FeedbackWebviewActivity.TITLE_EXTRA, article.name);
        intent.putExtra(FeedbackWebviewActivity.URL_EXTRA, article.source);
        context.startActivity(intent);
    }

    /**
     * Loads active activities and decides whether to pop up the gallery dialog. With isFirstLoad
     * false (a gift-icon tap) any non-empty result is shown at once. On the start-up load the
     * dialog appears when the ids are not all in the stored set, in which case the new set is
     * stored, or otherwise at most once per calendar week. Null or empty data hides the gift icon,
     * and a failed call shows the standard request error.
     */
    private void loadActiveActivities(final boolean isFirstLoad) {
        GetActiveActivityParameter parameter = new GetActiveActivityParameter();
        getApiClient().getActiveActivity(parameter, new ApiCallback<GetActiveActivityResult>(GetActiveActivityResult.class) {
            @Override
            public void onSuccess(GetActiveActivityResult result) {
                if (result.isSuccess()) {
                    final List<ActiveActivityView> data = result.getData();
                    // A successful response with no activities leaves only the gift icon change
                    // below; the dialog is never created.
                    if (data != null && data.size() > 0) {
                        if (isFirstLoad) {
                            // refreshData sets storedActivityIds synchronously, before
                            // loadInitialActivities starts this request, so that order in initView
                            // must be kept.
                            if (!isActivityCacheValid(storedActivityIds, data)) {
                                String strId = joinActivityIds(data);
                                CommonPrefs.getInstance().setActivitiesListId(strId);
                                showActivityDialog(data);
                            } else {
                                // The stored set is unchanged, so the week key decides; it is
                                // written before showing so that later start-up loads in the same
                                // week skip the dialog.
                                if (!hasSeenActivityThisWeek()) {
                                    int year = Calendar.getInstance().get(Calendar.YEAR);
                                    int week = Calendar.getInstance().get(Calendar.WEEK_OF_YEAR);
                                    // Key is the year digits followed directly by the week digits,
                                    // in the same form hasSeenActivityThisWeek reads, and week 7
                                    // appends "7" while week 12 appends "12".
                                    AppStartPrefs.getInstance().saveValue("" + year + week, "yes");
                                    showActivityDialog(data);
                                }
                            }
                        } else {
                            // Manual tap path: no cache or week check, though showActivityDialog
                            // still refuses a second dialog while one is showing.
                            showActivityDialog(data);
                        }
                    } else {
                        // INVISIBLE rather than GONE, so the icon keeps its space in the title
                        // bar.
                        giftView.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.showRequestError();
            }

            @Override
            public void onNoNetwork() {
                super.onNoNetwork();
            }
        });
    }

    /**
     * Returns true only when the decimal text of every article id equals one of the ids in the
     * stored comma-joined string, split on commas. An empty list returns true.
     */
    private boolean isArticleCacheValid(String value, List<SimpleArticleView> articleList) {
        boolean valid = true;
        // A stored value of "3,7,9" becomes the list ["3","7","9"], and each id is compared as
        // decimal text against it.
        List<String> storedIds = Arrays.asList(value.split(","));
        for (int i = 0; i < articleList.size(); i++) {
            // One id missing from the stored set is enough to treat the whole list as new; for
            // stored "3,7,9", ids 3 and 9 pass while 3 and 5 fail at 5.
            if (!storedIds.contains(articleList.get(i).id + "")) {
                valid = false;
                break;
            }
        }
        return valid;
    }

    /**
     * Fills the product wheel and invest button from one borrow and remembers it in
     * selectedBorrow, which the BORROW_INFO_CHANGED broadcast compares against. A null borrow
     * resets the wheel to zeros and hides the tag.
     */
    private void bindBorrow(BorrowView borrow) {
        this.selectedBorrow = borrow;
        updateBorrowButton(borrow);

        if (borrow != null) {
            // 标的利率
            double floatRate = borrow.floatYield == null ? 0.00 : borrow.floatYield.doubleValue();
            double sum = NumberUtils.add(borrow.yield.doubleValue(), floatRate);
            sum = AppUtils.roundAmount(sum);
            String rateStr = StringUtils.formatNumber(sum, 2, false, true);
            // Splits on the literal dot; if the formatted text is "9.50", the integer view gets
            // "9" and the decimal view ".50", and text without a dot hides the decimal view.
            String[] rateArr = rateStr.split("\\.");
            if (rateArr.length == 1) {
                // 如果是整数
                productWheelView.yieldIntegerView.setText(rateArr[0]);
                ViewUtils.hide(productWheelView.yieldDecimalView);
            } else {
                productWheelView.yieldIntegerView.setText(rateArr[0]);
                productWheelView.yieldDecimalView.setText("." + rateArr[1]);
                ViewUtils.show(productWheelView.yieldDecimalView);
            }

            // 奖励利率.
            if (borrow.floatYield != null && borrow.floatYield > 0) {
                String floatRateStr = StringUtils.formatNumber(borrow.floatYield, 2, false);
                // Drops one trailing zero, so a formatted "1.50" is shown as "+1.5%".
                if (floatRateStr.endsWith("0")) {
                    floatRateStr = floatRateStr.substring(0, floatRateStr.length() - 1);
                }
                productWheelView.floatYieldView.setVisibility(View.VISIBLE);
                productWheelView.floatYieldView.setText("+" + floatRateStr + "%");
            } else {
                productWheelView.floatYieldView.setVisibility(View.INVISIBLE);
            }

            // bindDuration expects durationType to be non-null because it calls longValue() on it.
            bindDuration(borrow);

            productWheelView.orderNumView.setText("" + borrow.orderNum);

            // A borrow type equal to the NEW code gets the new-user tag; every other type,
            // including null, gets the hot-product tag.
            if (borrow.borrowType != null && borrow.borrowType.equals(BorrowType.NEW.getCode())) {
                productTagView.setImageResource(R.drawable.icon_tag_newuser);
            } else {
                productTagView.setImageResource(R.drawable.icon_hot_pro);
            }
            ViewUtils.show(productTagView);
        } else {
            // Empty state when no borrow is given; the duration unit and bonus badge keep whatever
            // they last showed.
            productWheelView.yieldIntegerView.setText("0");
            ViewUtils.hide(productWheelView.yieldDecimalView);
            productWheelView.durationView.setText("0");
            productWheelView.orderNumView.setText("0");
            ViewUtils.hide(productTagView);
        }
    }

    /**
     * Makes the notice strip visible and feeds it the article names in list order. The click
     * listener captures this articles list, so a tapped position indexes the same list whose names
     * were shown, and articles with a blank source do nothing when tapped.
     */
    private void bindNotices(final List<SimpleArticleView> articles) {
        showNoticeLayout();
        // The same list instance is reused and cleared on each bind instead of allocating a new
        // one.
        if (noticeTexts == null) {
            noticeTexts = new ArrayList<>();
        }
        noticeTexts.clear();
        for (int i = 0; i < articles.size(); i++) {
            noticeTexts.add(articles.get(i).name);
        }
        noticeScrollView.setTextList(noticeTexts);

        noticeScrollView.setOnItemClickListener(new ScrollTextView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                if (!StringUtils.isBlank(articles.get(position).source)) {
                    Navigator.openWebPage(getMainActivity(), articles.get(position).name, articles.get(position).source);
                }
            }
        });
    }

    /**
     * Same check as isArticleCacheValid, for activities: true only when every activity id, as
     * decimal text, is in the comma-split stored value, and true for an empty list.
     */
    private boolean isActivityCacheValid(String value, List<ActiveActivityView> activityList) {
        boolean valid = true;
        List<String> storedIds = Arrays.asList(value.split(","));
        for (int i = 0; i < activityList.size(); i++) {
            if (!storedIds.contains(activityList.get(i).id + "")) {
                valid = false;
                break;
            }
        }
        return valid;
    }

    /**
     * Builds the comma-joined form stored in CommonPrefs, ids 4 and 8 giving "4,8";
     * isActivityCacheValid splits it again on the next start-up load.
     */
    private String joinActivityIds(List<ActiveActivityView> activityList) {
        StringBuilder strb = new StringBuilder();
        for (int i = 0; i < activityList.size(); i++) {
            if (i == activityList.size() - 1) {
                strb.append(activityList.get(i).id);
            } else {
                strb.append(activityList.get(i).id).append(",");
            }
        }
        return strb.toString();
    }

    /**
     * Binds the duration and durationType.
     * @param borrow The borrow.
     */
    private void bindDuration(BorrowView borrow) {
        // The duration type is compared as decimal text; types 1 and 2 show the raw duration with
        // the server unit text, the second with the measure word in front, and types 3 and 4
        // convert to months.
        String type = borrow.durationType.longValue() + "";
        if ("1".equals(type)) {
            productWheelView.durationView.setText("" + NumberUtils.toInteger(borrow.duration));
            productWheelView.durationUnitView.setText(borrow.appDurationTypeText);
        } else if ("2".equals(type)) {
            productWheelView.durationView.setText("" + NumberUtils.toInteger(borrow.duration));
            productWheelView.durationUnitView.setText("个" + borrow.appDurationTypeText);
        } else if ("3".equals(type)) {
            Integer duration = NumberUtils.toInteger(borrow.duration);
            productWheelView.durationView.setText("" + (duration * 3));
            productWheelView.durationUnitView.setText("个月");
        } else if ("4".equals(type)) {
            Integer duration = NumberUtils.toInteger(borrow.duration);
            productWheelView.durationView.setText("" + (duration * 6));
            productWheelView.durationUnitView.setText("个月");
        }

    }

    /**
     * A null borrow disables the button with a gray background. Any borrow enables it, but only
     * the collect status gets the orange background and fixed button text.
     */
    private void updateBorrowButton(BorrowView borrow) {
        if (borrow == null) {
            investButton.setEnabled(false);
            investButton.setBackgroundResource(R.drawable.button_bg_gray_round);
        } else {
            investButton.setEnabled(true);
            // For other statuses the text comes from the matching FrontBorrowStatus bundle key, or
            // is empty when the code maps to none.
            if (!BorrowStatus.STATUS_COLLECT.getCode().equals(borrow.borrowStatus)) {
                FrontBorrowStatus status = FrontBorrowStatus.getByCode(borrow.borrowStatus);
                investButton.setText(status != null ? status.getBundleKey() : "");
                //投资按钮灰色背景
                investButton.setBackgroundResource(R.drawable.button_bg_gray_round);
            } else {
                investButton.setText("抢购");
                //投资按钮橙色背景;
                investButton.setBackgroundResource(R.drawable.button_bg_orange_round);
            }
        }
    }

    /**
     * Builds and shows the activity gallery in a dialog and always makes the gift icon visible. If
     * a dialog is already showing it returns early, so repeated taps or loads never stack dialogs.
     */
    private void showActivityDialog(List<ActiveActivityView> data) {

        giftView.setVisibility(View.VISIBLE);
        // A dismissed dialog is not reused; a fresh Dialog is created each time the previous one
        // is not showing.
        if (popupDialog == null || !popupDialog.isShowing()) {
            popupDialog = new Dialog(getContext());
        } else {
            return;
        }

        Window window = popupDialog.getWindow();
        // A transparent background so only the gallery layout is visible around the pages.
        window.setBackgroundDrawable(new ColorDrawable(0));
        //设置contentView
        window.setContentView(R.layout.viewpager_gallery);

        galleryPager = (ViewPager) popupDialog.findViewById(R.id.vp_gallery);
        popupCloseView = (ImageView) popupDialog.findViewById(R.id.iv_popclose);
        popupCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupDialog.dismiss();
            }
        });

        // Keeps three pages on each side alive so the scale transformer can draw neighbouring
        // pages beside the current one.
        galleryPager.setOffscreenPageLimit(3);
        // The fragment itself receives page events; only onPageScrolled acts on them.
        galleryPager.addOnPageChangeListener(this);
        galleryPager.setPageTransformer(false, new ScalePageTransformer());
        GalleryPageAdapter pageAdapter = new GalleryPageAdapter(getContext(),
                R.layout.viewpager_gallery_item, data);
        galleryPager.setAdapter(pageAdapter);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        // Cancelable, so back or an outside tap dismisses it besides the close icon and the
        // dismiss_dialog bus event.
        popupDialog.setCancelable(true);
        popupDialog.show();
    }

    @Override
    public void onClickSafe(View view) {
        int id = view.getId();
        // The auto-roll text id is matched only so its clicks stop here instead of reaching the
        // base handler.
        if (id == R.id.tv_auto_roll) {
            // 自动滚动文字不处理点击
        } else if (id == R.id.iv_close_notice) {
            // 关闭文章滚动视图
            CommonPrefs.getInstance().setUserClosed(true);
            // The closed flag persists and is honoured by loadNotices until a new article set
            // arrives, which clears it.
            hideNoticeLayout();
        } else if (id == R.id.iv_home_gift) {
            // 奖励界面
            if (!AppUtils.isRapidClick()) {
                // Passes false, so the popup shows without the first-load cache and weekly checks.
                loadActiveActivities(false);
            }
        } else if (id == R.id.tv_check_in_daily) {
            // 签到
            Navigator.openSignIn(getMainActivity());
        } else if (id == R.id.tv_platform_announcement) {
            // 新闻公告
            Navigator.openNewsNotice(getMainActivity());
        } else if (id == R.id.tv_security) {
            // 平台说明
            Navigator.openPlatformInfo(getMainActivity());
        } else if (id == R.id.ll_novice_welfare_layout) {
            // 新手专享
            Navigator.openNewbieWelfare(getMainActivity());
        } else {
            super.onClickSafe(view);
        }
    }

    /**
     * Each of these views routes its click back to this fragment as the listener.
     */
    private void bindClickListeners() {
        closeNoticeView.setOnClickListener(this);
        giftView.setOnClickListener(this);
        checkInView.setOnClickListener(this);
        announcementView.setOnClickListener(this);
        securityView.setOnClickListener(this);
        welfareLayout.setOnClickListener(this);
    }

    /**
     * Sets up the borrow list in a RecyclerView that never scrolls itself, so the outer scroll
     * view scrolls the whole page. The adapter starts with the empty borrowList and gets data from
     * loadRecommendedBorrows.
     */
    private void initProductList() {
        borrowList = new ArrayList<>();

        // Turning off vertical scrolling keeps the list from competing with the outer
        // ObservableScrollView for drags.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getMainActivity()) {
            @Override
            public boolean canScrollVertically() {
                // 此处重写让当前RecyclerView不能垂直方向滑动
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        productAdapter = new BorrowListAdapter(R.layout.list_item_product_layout_new, borrowList, getMainActivity());
        recyclerView.setAdapter(productAdapter);
        // The home list shows one recommended batch, so paging is switched off.
        productAdapter.setEnableLoadMore(false);

        productAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rapid repeat taps are dropped so the detail screen is not opened twice; the
                // position indexes the current borrowList field, which loadRecommendedBorrows
                // replaces.
                if (!AppUtils.isRapidClick()) {
                    openProductDetail(borrowList.get(position));
                }
            }
        });

    }

    /**
     * Start-up path for activities: passing true turns on the stored-id and weekly checks in
     * loadActiveActivities.
     */
    private void loadInitialActivities() {
        loadActiveActivities(true);
    }

    /**
     * storedActivityIds is read after the requests start, but their callbacks never use it.
     */
    private void refreshData() {
        // Runs on start-up and on each pull-to-refresh; the platform totals are not reloaded here
        // but in onStart.
        reloadUserData();
        loadRecommendedBorrows();
        loadNotices();
        storedActivityIds = CommonPrefs.getInstance().getActivitiesListId();
    }

    private void reloadUserData() {
    }

    // 加载平台信息
    private void loadPlatformInfo() {
        // Fills the platform totals and then rebuilds the flipper, because the fourth flipper item
        // embeds the registered total.
        GetPlatformInfoParameter parameter = new GetPlatformInfoParameter();
        getApiClient().getPlatformInfo(parameter, new ApiCallback<GetPlatformInfoResult>(GetPlatformInfoResult.class) {
            @Override
            public void onSuccess(GetPlatformInfoResult result) {
                if (result.isSuccess()) {
                    PlatformInfoView data = result.getData();
                    if (data != null) {
                        // registerTotal is formatted with no decimals into investAmountText, which
                        // bindFlipperItems colours inside the fourth item.
                        investAmountText = StringUtils.formatNumber(data.registerTotal, 0, true);
                        // Null totals show empty text rather than zero.
                        investMoneyValue.setText(data.investTotal == null ? "" : StringUtils.formatNumber(data.investTotal, 2, true, true));
                        investPeopleValue.setText(data.investPersonalTotal == null ? "" : StringUtils.formatNumber(data.investPersonalTotal, 2, true, true));
                        bindFlipperItems();
                    }
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.showRequestError();
            }
        });
    }

    /**
     * Loads notice articles and decides whether the strip shows. A set not fully covered by the
     * stored ids is stored, shown and resets the user-closed flag. A known set is shown unless the
     * user closed it, and an empty or null list hides the strip.
     */
    private void loadNotices() {
        GetSimpleArticleListParameter parameter = new GetSimpleArticleListParameter();
        getApiClient().getSimpleArticleList(parameter, new ApiCallback<GetSimpleArticleListResult>(GetSimpleArticleListResult.class) {
            @Override
            public void onSuccess(GetSimpleArticleListResult result) {
                if (result.isSuccess()) {
                    articleList = result.getData();

                    if (articleList != null && articleList.size() > 0) {
                        // Compared against the last stored article ids so a close by the user only
                        // lasts while the same articles are returned.
                        String strArticleListId = CommonPrefs.getInstance().getArticleListId();

                        if (!isArticleCacheValid(strArticleListId, articleList)) {
                            String strId = joinArticleIds(articleList);
                            CommonPrefs.getInstance().setArticleListId(strId);
                            bindNotices(articleList);
                            // Cleared after binding, so a close of an older set does not hide new
                            // articles.
                            CommonPrefs.getInstance().setUserClosed(false);
                        } else {
                            boolean isUserClosed = CommonPrefs.getInstance().isUserClosed();
                            if (isUserClosed) {
                                hideNoticeLayout();
                            } else {
                                bindNotices(articleList);
                            }
                        }
                    } else {
                        // No articles hides the strip and shows the spacer view instead.
                        hideNoticeLayout();
                    }
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.showRequestError();
            }
        });
    }

    /**
     * Stops the scrolling first, then hides the strip and shows the spacer view that replaces it.
     */
    private void hideNoticeLayout() {
        stopNoticeFlipping();
        ViewUtils.hide(noticeLayout);
        intervalView.setVisibility(View.VISIBLE);
    }

    /**
     * Null-safe so it can run from onPause and onDestroy even before the view is found.
     */
    private void stopNoticeFlipping() {
        if (noticeScrollView != null && noticeScrollView.isFlipping()) {
            noticeScrollView.stopFlipping();
        }
    }

    /**
     * The spacer and the strip are toggled together so exactly one of them takes the space.
     */
    private void showNoticeLayout() {
        ViewUtils.show(noticeLayout);
        intervalView.setVisibility(View.GONE);
    }

    /**
     * Reads the same year-then-week key that loadActiveActivities writes before showing the popup.
     */
    private boolean hasSeenActivityThisWeek() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int week = Calendar.getInstance().get(Calendar.WEEK_OF_YEAR);
        return AppStartPrefs.getInstance().isYes("" + year + week);
    }

    /**
     * Assumes the host activity is MainActivity; any other host makes this cast throw
     * ClassCastException.
     */
    private MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    /**
     * Loads the recommended borrows into the list. The request's onFinish also ends the
     * pull-to-refresh animation, so a refresh started in onRefreshBegin completes through this
     * call.
     */
    private void loadRecommendedBorrows() {
        GetRecommendedBorrowListParameter parameter = new GetRecommendedBorrowListParameter();
        getApiClient().getRecommendedBorrowList(parameter, new ApiCallback<GetRecommendedBorrowListResult>(GetRecommendedBorrowListResult.class) {
            @Override
            public void onFinish() {
                super.onFinish();
                // The refresh header is closed one second after the request finishes rather than
                // immediately.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.refreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onSuccess(GetRecommendedBorrowListResult result) {
                if (result.isSuccess()) {
                    if (borrowList != null) {
                        // Empties the previous list object before the field is pointed at the new
                        // result.
                        borrowList.clear();
                    }
                    // The field now refers to the response list, which the item click handler
                    // reads by position.
                    borrowList = result.getData();
                    // New data reaches the adapter only when the result is non-empty; a null or
                    // empty result leaves the adapter with its previous list before the refresh.
                    if (borrowList != null && borrowList.size() > 0) {
                        productAdapter.setNewData(borrowList);
                        productAdapter.bindToRecyclerView(recyclerView);
                    }
                    productAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.showRequestError();
            }
        });
    }

    /**
     * Builds the two total labels as two segments each, the unit suffix in the smaller text size
     * and both in the same gray.
     */
    private void bindInvestLabels() {
        investMoneyLabel.setText(SpannableTextBuilder.create(getMainActivity())
                .addSegment("累计出借金额", R.dimen.app_text_size, R.color.item_past_text_color_grey)
                .addSegment("(元)", R.dimen.app_text_size_small, R.color.item_past_text_color_grey)
                .build());
        investPeopleLabel.setText(SpannableTextBuilder.create(getMainActivity())
                .addSegment("累计出借人次", R.dimen.app_text_size, R.color.item_past_text_color_grey)
                .addSegment("(次)", R.dimen.app_text_size_small, R.color.item_past_text_color_grey)
                .build());
    }

    /**
     * Rebuilds the four-item flipper from scratch: three string resources with icons plus one item
     * built from the invest prefix, amount and suffix. It runs on every platform-info success, so
     * earlier children are removed first and flipping restarts if it is not running.
     */
    private void bindFlipperItems() {
        iconDrawables.clear();
        iconDrawables.add(getResources().getDrawable(R.drawable.ic_zscg));
        iconDrawables.add(getResources().getDrawable(R.drawable.icon_support_bank));
        iconDrawables.add(getResources().getDrawable(R.drawable.icon_quality_assets));
        iconDrawables.add(getResources().getDrawable(R.drawable.icon_total_account));

        List<String> contentList = new ArrayList<>(4);
        contentList.clear();
        contentList.add(getString(R.string.text_main_home_flipper_one));
        contentList.add(getString(R.string.text_main_home_flipper_two));
        contentList.add(getString(R.string.text_main_home_flipper_three));

        List<View> itemViews = new ArrayList<>(4);
        // Three text items are created here; the fourth is added below, matching the four icons
        // loaded above.
        for (int n = 0; n < contentList.size(); n++) {
            TextView itemView = new TextView(getMainActivity());
            itemView.setTextSize(12);
            itemView.setTextColor(getResources().getColor(R.color.item_past_text_color_grey));
            itemView.setText(contentList.get(n));

            itemViews.add(itemView);
        }

        // Span range begins at the prefix length (4 characters) and covers only the amount; an
        // amount of six characters colours characters 4 through 9, and an empty amount gives an
        // empty span.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(investPrefix);
        builder.append(investAmountText);
        builder.append(investSuffix);
        // The colour is parsed from a fixed hex string each time the flipper is rebuilt.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5c5f")),
                investPrefix.length(), investPrefix.length() + investAmountText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView textView = new TextView(getMainActivity());
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setTextSize(12);
        textView.setTextColor(getResources().getColor(R.color.item_past_text_color_grey));
        textView.setText(builder);
        itemViews.add(textView);

        // Each icon gets bounds from its minimum size before being set as the left drawable; the
        // first three items use 40 px left padding and the fourth 10 px.
        Drawable icon1 = iconDrawables.get(0);
        icon1.setBounds(0, 0, icon1.getMinimumWidth(), icon1.getMinimumHeight());
        ((TextView) itemViews.get(0)).setCompoundDrawablesWithIntrinsicBounds(icon1, null, null, null);
        ((TextView) itemViews.get(0)).setCompoundDrawablePadding(20);
        ((TextView) itemViews.get(0)).setPadding(40, 0, 0, 0);

        Drawable icon2 = iconDrawables.get(1);
        icon2.setBounds(0, 0, icon2.getMinimumWidth(), icon2.getMinimumHeight());
        ((TextView) itemViews.get(1)).setCompoundDrawablesWithIntrinsicBounds(icon2, null, null, null);
        ((TextView) itemViews.get(1)).setCompoundDrawablePadding(20);
        ((TextView) itemViews.get(1)).setPadding(40, 0, 0, 0);


        Drawable icon3 = iconDrawables.get(2);
        icon3.setBounds(0, 0, icon3.getMinimumWidth(), icon3.getMinimumHeight());
        ((TextView) itemViews.get(2)).setCompoundDrawablesWithIntrinsicBounds(icon3, null, null, null);
        ((TextView) itemViews.get(2)).setCompoundDrawablePadding(20);
        ((TextView) itemViews.get(2)).setPadding(40, 0, 0, 0);

        Drawable icon4 = iconDrawables.get(3);
        icon4.setBounds(0, 0, icon4.getMinimumWidth(), icon4.getMinimumHeight());
        ((TextView) itemViews.get(3)).setCompoundDrawablesWithIntrinsicBounds(icon4, null, null, null);
        ((TextView) itemViews.get(3)).setCompoundDrawablePadding(20);
        ((TextView) itemViews.get(3)).setPadding(10, 0, 0, 0);

        // Clearing first keeps repeated platform-info loads from appending duplicate items.
        viewFlipper.removeAllViews();
        for (int i = 0; i < itemViews.size(); i++) {
            viewFlipper.addView(itemViews.get(i));
        }

        // Each item stays for 6000 ms before the push-up animation swaps it.
        viewFlipper.setFlipInterval(6000);
        viewFlipper.setAutoStart(true);
        viewFlipper.setInAnimation(getMainActivity(), R.anim.view_flipper_push_up_in);
        viewFlipper.setOutAnimation(getMainActivity(), R.anim.view_flipper_push_up_out);
        // Starts flipping right away if it is not already running, in addition to the auto-start
        // flag that applies when the flipper is attached.
        if (viewFlipper.isAutoStart() && !viewFlipper.isFlipping()) {
            viewFlipper.startFlipping();
        }

    }

    /**
     * Fades the title bar in as the page scrolls: at the top it is fully transparent with a white
     * gift icon, it is fully opaque white past the banner height, and in between alpha is 255
     * times the scroll fraction. This listener is only registered once bannerHeight is known.
     */
    @Override
    public void onScrolled(int l, int t, int oldX, int oldY) {
        // Zero or negative (overscroll) offsets both count as the top of the page.
        if (t <= 0) {
            titleLayout.setBackgroundColor(Color.argb(0, 144, 151, 166));
            titleView.setTextColor(Color.argb(0, 255, 255, 255));
            giftView.setImageResource(R.drawable.ic_gift_white);
        } else if (t > 0 && t < bannerHeight) {
            // For a banner of 400 px and t of 100, scale is 0.25 and alpha 63.75, which the cast
            // truncates to 63.
            float scale = (float) t / bannerHeight;
            float alpha = (255 * scale);
            titleView.setTextColor(Color.argb((int) alpha, 9, 10, 10));
            titleLayout.setBackgroundColor(Color.argb((int) alpha, 188, 188, 188));
            giftView.setImageResource(R.drawable.icon_gift);
        } else {
            // Past the banner the background switches to opaque white, unlike the gray used while
            // fading.
            titleLayout.setBackgroundColor(Color.argb(255, 255, 255, 255));
            titleView.setTextColor(Color.argb(255, 9, 10, 10));
            giftView.setImageResource(R.drawable.icon_gift);
        }
    }

    /**
     * Runs the setup in a fixed order: bus registration, refresh handler, banner layout hook, view
     * lookups, list and labels, click wiring, then the first loads. refreshData must run before
     * loadInitialActivities so storedActivityIds is set when the activity callback needs it.
     */
    @Override
    protected void initView(View fragmentRootView, Bundle savedInstanceState) {
        SingletonHolder.getInstance().register(this);
        refreshLayout = (DycImprovedRefreshLayout) fragmentRootView.findViewById(R.id.refresh_view_frame);
        refreshLayout.setPtrHandler(this);
        refreshLayout.disableWhenHorizontalMove(true);

        scrollView = (ObservableScrollView) fragmentRootView.findViewById(R.id.scrollview_home);
        bannerView = (BannerView) fragmentRootView.findViewById(R.id.banner_view);
        // The scroll listener is attached only after the first layout, when the banner height is
        // known; before then onScrolled would divide by a zero height.
        bannerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                // Removed at once so later layout passes do not re-read the height or re-register
                // the scroll listener.
                bannerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                bannerHeight = bannerView.getHeight();
                scrollView.setOnObservableScrollViewListener(MainTabHomeFragmentNew.this);
            }
        });
        titleLayout = (LinearLayout) fragmentRootView.findViewById(R.id.ll_home_title_layout);
        titleFrame = (FrameLayout) fragmentRootView.findViewById(R.id.fl_title_frame);
        try {
            adjustTitleForStatusBar();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        titleView = (TextView) fragmentRootView.findViewById(R.id.tv_home_title);

        investMoneyLabel = (TextView) fragmentRootView.findViewById(R.id.tv_platform_total_invest_money);
        investMoneyValue = (TextView) fragmentRootView.findViewById(R.id.tv_platform_total_invest_money_value);

        investPeopleLabel = (TextView) fragmentRootView.findViewById(R.id.tv_platform_total_invest_people);
        investPeopleValue = (TextView) fragmentRootView.findViewById(R.id.tv_platform_total_invest_people_value);

        viewFlipper = (ViewFlipper) fragmentRootView.findViewById(R.id.view_flipper);

        recyclerView = (RecyclerView) fragmentRootView.findViewById(R.id.rv_home);

        noticeLayout = (LinearLayout) fragmentRootView.findViewById(R.id.ll_notice);
        closeNoticeView = (ImageView) fragmentRootView.findViewById(R.id.iv_close_notice);

        giftView = (ImageView) fragmentRootView.findViewById(R.id.iv_home_gift);
        checkInView = (TextView) fragmentRootView.findViewById(R.id.tv_check_in_daily);
        announcementView = (TextView) fragmentRootView.findViewById(R.id.tv_platform_announcement);
        securityView = (TextView) fragmentRootView.findViewById(R.id.tv_security);

        noticeScrollView = (ScrollTextView) fragmentRootView.findViewById(R.id.notice_scroll_text_view);

        welfareLayout = (LinearLayout) fragmentRootView.findViewById(R.id.ll_novice_welfare_layout);
        intervalView = fragmentRootView.findViewById(R.id.view_home_interval);

        // The list is set up before refreshData so productAdapter and recyclerView exist when the
        // borrow callback arrives.
        initProductList();

        bindInvestLabels();
        bindClickListeners();

        refreshData();
        loadInitialActivities();
    }

    /**
     * Handles string events from the bus registered in initView; only "dismiss_dialog" has an
     * effect, closing the activity popup if it is showing.
     */
    @Subscribe
    public void onEventReceived(StringValue stringValue) {
        switch (stringValue.getValue()) {
            case "dismiss_dialog":
                if (popupDialog != null && popupDialog.isShowing()) {
                    popupDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reacts to the actions listed in createIntentFilter: a user change reloads the user data and
     * the borrows, a borrow change reloads only when it names the selected borrow, and "UPUAI"
     * reloads the user data.
     */
    @Override
    protected BroadcastReceiver createReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("LOGGED_USER_CHANGED".equals(action)) {
                    reloadUserData();
                    loadRecommendedBorrows();
                } else if ("BORROW_INFO_CHANGED".equals(action)) {
                    // The broadcast is ignored without a borrowNo extra or without a selected
                    // borrow to compare it with.
                    String borrowNo = intent.getStringExtra("borrowNo");
                    if (borrowNo == null) {
                        return;
                    }

                    if (selectedBorrow == null) {
                        return;
                    }

                    // Only a change to the currently bound borrow triggers a reload; changes to
                    // other borrows are ignored.
                    if (StringUtils.isEqual(borrowNo, selectedBorrow.borrowNo)) {
                        loadRecommendedBorrows();
                    }
                } else if ("UPUAI".equals(action)) {
                    reloadUserData();
                }
            }
        };
    }

    /**
     * These three action strings must match the ones compared in createReceiver for the receiver
     * to react to them.
     */
    @Override
    protected IntentFilter createIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("LOGGED_USER_CHANGED");
        filter.addAction("BORROW_INFO_CHANGED");
        filter.addAction("UPUAI");
        return filter;
    }

    /**
     * Releases the banner, closes any open popup, stops both flippers and unregisters from the
     * bus, which pairs with the register call in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerView != null) {
            bannerView.release();
        }

        if (popupDialog != null && popupDialog.isShowing()) {
            popupDialog.dismiss();
        }
        if (viewFlipper != null && viewFlipper.isFlipping()) {
            viewFlipper.stopFlipping();
        }
        stopNoticeFlipping();
        SingletonHolder.getInstance().unregister(this);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    /**
     * Below API 19 the view with id ll_layout is invalidated on every gallery scroll step, forcing
     * it to redraw while pages move.
     */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        if (Build.VERSION.SDK_INT < 19) {
            findView(R.id.ll_layout).invalidate();
        }
    }

    @Override
    public void onPageSelected(int arg0) {

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }

    /**
     * A pull reloads the borrows and notices through refreshData and asks the banner for its list;
     * the header closes through loadRecommendedBorrows' onFinish.
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        refreshData();
        bannerView.getBannerList();
    }

    /**
     * Allows a pull only when the default check finds the content scrolled to its top.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
    }

    /**
     * Pauses the banner auto-scroll and both flippers while the fragment is not visible.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (bannerView != null) {
            bannerView.pauseAutoScroll();
        }
        stopNoticeFlipping();
        if (viewFlipper != null && viewFlipper.isFlipping()) {
            viewFlipper.stopFlipping();
        }
    }

    /**
     * Resumes the banner and both flippers. The notice strip restarts only when it is visible, so
     * a strip hidden by the user or by an empty list stays stopped.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (bannerView != null) {
            bannerView.resumeAutoScroll();
        }

        if (noticeScrollView != null && !noticeScrollView.isFlipping() &&
                noticeLayout.getVisibility() == View.VISIBLE) {
            noticeScrollView.startFlipping();
        }

        // The flipper restarts whenever it is not flipping, whatever items it currently holds.
        if (viewFlipper != null && !viewFlipper.isFlipping()) {
            viewFlipper.startFlipping();
        }
    }

    /**
     * The platform totals and flipper are refreshed on every start, not by pull-to-refresh.
     */
    @Override
    public void onStart() {
        super.onStart();
        loadPlatformInfo();
    }

}
