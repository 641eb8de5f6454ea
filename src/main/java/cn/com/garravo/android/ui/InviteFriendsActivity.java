/*
 * Shows the invite-friends screen: the user's commission totals, their promotion level and rank, a
 * top-ten ranking list, and a share board for sending an invite link. On create it reads optional
 * share text from the intent, binds the views, then fires four independent server requests through
 * getActivityHelper(), each of which fills its own part of the screen when it succeeds.
 * Pull-to-refresh repeats the same four requests. The level and rank results are also kept in
 * fields so that taps can open detail dialogs. Tapping the invite button either builds the share
 * content from the intent or fetches it once from the server, then opens the share board.
 */
package cn.com.garravo.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.InviteRankAdapter;
import cn.com.garravo.android.handler.ConfigUrlLoader;
import cn.com.garravo.android.handler.jsbean.CallbackMessage;
import cn.com.garravo.android.handler.jsbean.JsMessage;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.utils.DensityUtils;
import cn.com.garravo.android.utils.AnalyticsEvents;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.IntentLauncher;
import cn.com.garravo.android.view.ListHeaderView;
import cn.com.garravo.android.view.ToastUtil;
import cn.com.garravo.android.view.dialog.PromotLevelDialog;
import cn.com.garravo.android.view.dialog.MyRankDialog;
import cn.com.garravo.android.view.pullable.PullToRefreshLayout;
import cn.com.garravo.android.view.widget.TitleBar;

import com.garravo.dyc.api.account.param.GetMyPromotRankPrameter;
import com.garravo.dyc.api.account.param.GetPromotLevelPrameter;
import com.garravo.dyc.api.account.param.GetPromotRankParameter;
import com.garravo.dyc.api.account.param.PromotUserStatPrameter;
import com.garravo.dyc.api.account.result.GetMyPromotRankResult;
import com.garravo.dyc.api.account.result.GetPromotLevelResult;
import com.garravo.dyc.api.account.result.GetPromotRankResult;
import com.garravo.dyc.api.account.result.GetPromotUserStatResult;
import com.garravo.dyc.api.entityview.CurrentPromotView;
import com.garravo.dyc.api.entityview.InviteContentView;
import com.garravo.dyc.api.entityview.MyPromotRankView;
import com.garravo.dyc.api.entityview.PromotLevelView;
import com.garravo.dyc.api.entityview.PromotRankView;
import com.garravo.dyc.api.entityview.PromotUserStatView;
import com.garravo.dyc.api.user.param.GetInviteContentParameter;
import com.garravo.dyc.api.user.result.GetInviteContentResult;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.ref.WeakReference;
import java.util.List;

public class InviteFriendsActivity extends BaseTitleBarActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {

    /**
     * Filled by showPromotUserStat with the total profit money; the three text views below it also
     * act as tap targets routed through onClickSafe.
     */
    private TextView myTotalCommission;
    private TextView totalInviteSum;
    private TextView commissionOrder;
    private TextView friendsList;

    private TextView myRank;
    private TextView myRankPrivilege;

    /**
     * Top-ten ranking list inside listLayout; its height is set by loadPromotRank rather than by
     * the list's own content.
     */
    private ListView rankListView;
    private TextView noDataView;
    private PullToRefreshLayout refreshLayout;
    private ScrollView scrollView;
    private View headerView;
    FrameLayout listLayout;
    private InviteRankAdapter rankAdapter;
    /**
     * Content used by openShareBoard; null until built from intent extras or fetched by
     * requestInviteContent, and a fetched value is kept, so later invite taps skip the network.
     */
    private InviteContentView inviteContent;
    private CallbackMessage callbackMessage;
    private JsMessage jsMessage;
    /**
     * Set in onCreate only when the intent carries a JsMessage; it makes requestInviteContent
     * build the share content from the four share strings instead of asking the server.
     */
    private boolean hasJsMessage = false;
    private ShareAction shareAction;
    /**
     * Start as empty strings and are replaced by the intent extras in onCreate;
     * requestInviteContent copies only the ones StringUtils.isNotEmpty accepts.
     */
    private String shareTitle = "";
    private String shareContent = "";
    private String shareUrl = "";
    private String shareImgUrl = "";
    /**
     * Public extra keys that callers put into the intent alongside the "jsMessageObj" JsMessage
     * extra.
     */
    public static final String SHARE_TITLE_PARAM = "PARAMETER_SHARE_TITLE";
    public static final String SHARE_CONTENT_PARAM = "PARAMETER_SHARE_CONTENT";
    public static final String SHARE_URL_PARAM = "PARAMETER_SHARE_URL";
    public static final String SHARE_IMGURL_PARAM = "PARAMETER_SHARE_IMGURL";
    private TextView userLevelName;
    /**
     * Cached by the level and rank loaders for the dialogs; while null, tapping the matching view
     * does nothing.
     */
    private CurrentPromotView currentPromot = null;
    private MyPromotRankView myPromotRank = null;
    private PromotLevelDialog levelDialog;
    private MyRankDialog rankDialog;
    /**
     * Created together with the activity, so its messages are handled on the thread that built the
     * activity; used to open the share board after the invite content arrives.
     */
    private InviteHandler handler = new InviteHandler(this);

    /**
     * Requests the ranking list and shows it, or shows the no-data view. This is the only request
     * of the four that shows a blocking loading indicator and that ends the pull-to-refresh state,
     * so the refresh indicator tracks this request alone. The refresh flag is passed straight to
     * the adapter's setData.
     */
    private void loadPromotRank(final boolean refresh) {
        showLoadingNonCancelable("");
        GetPromotRankParameter parameter = new GetPromotRankParameter();
        getActivityHelper().getPromotRank(parameter, new ApiCallback<GetPromotRankResult>(GetPromotRankResult.class) {

            @Override
            public void onFinish() {
                // onFinish hides the loading indicator whatever the outcome, matching the
                // showLoadingNonCancelable call above.
                super.onFinish();
                hideLoading();
            }

            @Override
            public void onSuccess(GetPromotRankResult res) {
                if (res.isSuccess()) {
                    refreshLayout.finishRefresh();
                    List<PromotRankView> rankList = res.getData();
                    // A null list counts as size 0, so null and empty lists both fall through to
                    // showEmptyState.
                    int size = rankList == null ? 0 : rankList.size();
                    if (rankList != null && size > 0) {

                        // Shrink the list container when there are fewer than 10 rows
                        if (size < 10) {
                            // Each missing row below ten takes 50 dp off 536 dp. For example, 4
                            // rows gives 50 * 6 = 300 and a container of 536 - 300 = 236 dp,
                            // converted to pixels. With ten or more rows the layout params are not
                            // touched here.
                            int rankListHeight = 50 * (10 - size);
                            int fraHeight = 536 - rankListHeight;
                            fraHeight = DensityUtils.dip2px(InviteFriendsActivity.this, fraHeight);
                            LinearLayout.LayoutParams lly = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, fraHeight);
                            listLayout.setLayoutParams(lly);
                        }
                        rankAdapter.setData(rankList, refresh);
                        noDataView.setVisibility(View.GONE);
                        rankListView.setVisibility(View.VISIBLE);
                        // Scrolls the outer scroll view back to the top after new rows are set.
                        scrollView.smoothScrollTo(0, 0);
                    } else {

                        showEmptyState();
                    }
                } else {
                    // A result that is not a success marks the refresh as failed and sets the same
                    // 200 dp no-data layout that showEmptyState sets.
                    refreshLayout.finishRefreshFailure();

                    int emptyRankListHeight = DensityUtils.dip2px(InviteFriendsActivity.this, 200);
                    LinearLayout.LayoutParams lly = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, emptyRankListHeight);
                    listLayout.setLayoutParams(lly);
                    noDataView.setVisibility(View.VISIBLE);
                    rankListView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Exception e) {
                refreshLayout.finishRefreshFailure();
                showEmptyState();
            }

            @Override
            public void onNoNetwork() {
                super.onNoNetwork();
                refreshLayout.finishRefreshFailure();
                showEmptyState();
            }
        });
    }


    /**
     * Fires all four requests without waiting between them; each callback updates only its own
     * views, so they may finish in any order. Called from onCreate and from onRefresh.
     */
    private void loadData() {
        loadPromotUserStat();
        loadMyPromotRank();
        loadPromotLevel();
        loadPromotRank(true);
    }

    /**
     * Fetches the current and next promotion level. On success it updates the level name, icon and
     * reward rate, and keeps the data for showLevelDialog. A failure only shows the base class's
     * request error.
     */
    private void loadPromotLevel() {
        GetPromotLevelPrameter prameter = new GetPromotLevelPrameter();
        getActivityHelper().getPromotLevel(prameter, new ApiCallback<GetPromotLevelResult>(GetPromotLevelResult.class) {

            @Override
            public void onSuccess(GetPromotLevelResult res) {
                if (res.isSuccess()) {
                    CurrentPromotView data = res.getData();
                    if (data != null) {
                        showCurrentPromot(data);
                        currentPromot = data;
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                super.showRequestError();
            }
        });
    }

    /**
     * Shrinks the list container to a fixed 200 dp and swaps the list for the no-data text.
     */
    private void showEmptyState() {
        LinearLayout.LayoutParams lly = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(this, 200));
        listLayout.setLayoutParams(lly);
        noDataView.setVisibility(View.VISIBLE);
        rankListView.setVisibility(View.GONE);
    }

    /**
     * Fetches the user's own rank, shows it, and stores it for showRankDialog; null data leaves
     * both the text and the cached value unchanged.
     */
    private void loadMyPromotRank() {
        GetMyPromotRankPrameter prameter = new GetMyPromotRankPrameter();
        getActivityHelper().getMyPromotRank(prameter, new ApiCallback<GetMyPromotRankResult>(GetMyPromotRankResult.class) {

            @Override
            public void onSuccess(GetMyPromotRankResult res) {
                if (res.isSuccess()) {
                    MyPromotRankView data = res.getData();
                    if (data != null) {
                        showMyPromotRank(data);
                        myPromotRank = data;
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                super.showRequestError();
            }
        });
    }

    /**
     * Fetches the commission total and invited-user count. Nothing is cached, because no dialog
     * uses these values.
     */
    private void loadPromotUserStat() {
        PromotUserStatPrameter prameter = new PromotUserStatPrameter();
        getActivityHelper().promotUserStat(prameter, new ApiCallback<GetPromotUserStatResult>(GetPromotUserStatResult.class) {

            @Override
            public void onSuccess(GetPromotUserStatResult res) {
                if (res.isSuccess()) {
                    PromotUserStatView data = res.getData();
                    if (data != null) {
                        showPromotUserStat(data);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                super.showRequestError();
            }
        });
    }

    /**
     * Must run before loadData, because every callback writes into the views found here. The title
     * bar's right-hand text gets this activity as its click listener, and taps on it reach
     * onClickSafe as TitleBar.rightTextViewId.
     */
    private void initViews() {
        getTitleBar().setRightText("详细规则", this);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        // Starts the scroll view at its top edge.
        scrollView.fullScroll(scrollView.FOCUS_UP);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.pullLayout);
        refreshLayout.setOnRefreshListener(this);
        myTotalCommission = findTextViewById(R.id.my_total_commission_textView);
        totalInviteSum = findTextViewById(R.id.total_invate_sum_textView);
        commissionOrder = findTextViewById(R.id.commission_order_textView);
        friendsList = findTextViewById(R.id.friends_list_textView);
        myRank = findTextViewById(R.id.my_rank_textView);
        myRankPrivilege = findTextViewById(R.id.my_rank_privilege_textView);
        rankListView = (ListView) findViewById(R.id.rank_top_10_listView);

        rankListView.setFocusable(false);
        noDataView = findTextViewById(R.id.no_data_textView);
        listLayout = (FrameLayout) findViewById(R.id.list_layout);
        // The header row adds three column titles above the ranking rows.
        headerView = new ListHeaderView(this, new String[]{"排名", "账号", "累计奖励(元)"});
        rankListView.addHeaderView(headerView);
        userLevelName = findTextViewById(R.id.user_lever_name_textView);
        rankAdapter = new InviteRankAdapter(this);
        rankListView.setAdapter(rankAdapter);
    }

    /**
     * Decides where the share content comes from and opens the share board. With a JsMessage, a
     * fresh InviteContentView is built on every call; blank share strings leave that field at its
     * default. Otherwise the content is fetched from the server, and only on the first tap that
     * finds it missing.
     */
    private void requestInviteContent() {
        if (hasJsMessage == true) {
            inviteContent = new InviteContentView();
            if (StringUtils.isNotEmpty(shareTitle)) {
                inviteContent.title = shareTitle;
            }
            if (StringUtils.isNotEmpty(shareContent)) {
                inviteContent.content = shareContent;
            }
            if (StringUtils.isNotEmpty(shareUrl)) {
                inviteContent.inviteUrl = shareUrl;
            }
            if (StringUtils.isNotEmpty(shareImgUrl)) {
                inviteContent.imgUrl = shareImgUrl;
            }
        }
        // Also true in the JsMessage branch only if building failed. So a JsMessage always leads
        // straight to openShareBoard, and the server is asked only when nothing is cached yet.
        if (inviteContent == null) {
            showLoadingNonCancelable("");
            GetInviteContentParameter parameter = new GetInviteContentParameter();
            getActivityHelper().getInviteContent(parameter, new ApiCallback<GetInviteContentResult>(GetInviteContentResult.class) {

                @Override
                public void onFinish() {
                    super.onFinish();
                    hideLoading();
                }

                @Override
                public void onSuccess(GetInviteContentResult res) {
                    if (res.isSuccess()) {
                        InviteContentView resInviteContent = res.getData();
                        // A response without an inviteUrl is dropped, so inviteContent stays null
                        // and the next tap asks the server again.
                        if (resInviteContent != null && resInviteContent.inviteUrl != null) {
                            inviteContent = resInviteContent;
                            // The share board is opened by posting what = -1 to InviteHandler
                            // rather than by calling it here; the handler checks that the activity
                            // still exists.
                            Message msg = handler.obtainMessage();
                            msg.what = -1;
                            handler.sendMessage(msg);
                        }
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    ToastUtil.showRes(R.string.tips_service_request_error);
                }
            });
        } else {
            openShareBoard();
        }
    }

    /**
     * Opens the level dialog only when level data has loaded. The dialog is created once and
     * reused, and its data is refreshed before each show.
     */
    private void showLevelDialog() {
        if (currentPromot != null) {
            if (levelDialog == null) {
                levelDialog = new PromotLevelDialog(this);
            }
            levelDialog.setPromotView(currentPromot);
            levelDialog.show();
        }
    }

    /**
     * Works the same way as showLevelDialog, using the cached rank data and MyRankDialog.
     */
    private void showRankDialog() {
        if (myPromotRank != null) {
            if (rankDialog == null) {
                rankDialog = new MyRankDialog(this);
            }
            rankDialog.setRankView(myPromotRank);
            rankDialog.show();
        }
    }

    /**
     * Builds the shared media from inviteContent and shows a board listing four platforms. Nothing
     * is shared until the user picks a platform, and a null inviteContent does nothing.
     */
    public void openShareBoard() {
        if (inviteContent != null) {
            UMImage mediaImage;
            // An empty image URL falls back to the bundled share_icon drawable.
            if (StringUtils.isEmpty(inviteContent.imgUrl)) {
                mediaImage = new UMImage(InviteFriendsActivity.this, R.drawable.share_icon);
            } else {
                mediaImage = new UMImage(InviteFriendsActivity.this, inviteContent.imgUrl);
            }
            // The image is also set as its own thumbnail.
            mediaImage.setThumb(mediaImage);
            UMWeb web = new UMWeb(inviteContent.inviteUrl);
            web.setTitle(inviteContent.title);//标题
            web.setThumb(mediaImage);  //缩略图
            web.setDescription(inviteContent.content);
            final UMImage finalImage = mediaImage;
            // The same ShareAction instance is reused inside the click callback, which adds the
            // platform and media and then calls share().
            shareAction = new ShareAction(InviteFriendsActivity.this)
                    .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(shareListener)
                    .setShareboardclickCallback(new ShareBoardlistener() {
                        @Override
                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                            switch (share_media) {
                                case SINA:
                                    // For SINA, the content and URL are joined into plain text and
                                    // shared with the image, instead of as the web link that the
                                    // other three platforms get.
                                    shareAction.withText(inviteContent.content + inviteContent.inviteUrl).setPlatform(share_media).withMedia(finalImage).share();
                                    sharePlatformName = "新浪";
                                    break;
                                case WEIXIN:
                                    shareAction.withMedia(web).setPlatform(share_media).share();
                                    sharePlatformName = "微信好友";
                                    break;
                                case WEIXIN_CIRCLE:
                                    shareAction.withMedia(web).setPlatform(share_media).share();
                                    sharePlatformName = "微信朋友圈";
                                    break;
                                case QQ:
                                    shareAction.withMedia(web).setPlatform(share_media).share();
                                    sharePlatformName = "QQ";
                                    break;
                                default:
                                    break;
                            }
                            // Runs after every board click. In the default case sharePlatformName
                            // keeps its previous value, which is "" before any share.
                            AnalyticsEvents.trackShareInvite(InviteFriendsActivity.this, inviteContent.inviteUrl, sharePlatformName);
                        }
                    });
            shareAction.open();
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Pull-to-refresh reloads all four sections, not just the ranking list.
        loadData();
    }

    /**
     * Sets the level label, a left icon chosen by level code, and the reward rate text. Codes 1, 2
     * and 3 map to icon_no3, icon_no2 and icon_no1; code 0 and any other code clear the icon and
     * its padding.
     */
    protected void showCurrentPromot(CurrentPromotView data) {
        PromotLevelView currentLevelView = data.getCurrentLevelView();
        PromotLevelView nextLevelView = data.getNextLevelView();
        int levelCode = currentLevelView.getLevelCode();
        userLevelName.setText(currentLevelView.getLevelName());
        if (levelCode == 0) {
            userLevelName.setCompoundDrawablePadding(0);
            userLevelName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if (levelCode == 1) {
            userLevelName.setCompoundDrawablePadding(10);
            userLevelName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_no3, 0, 0, 0);
        } else if (levelCode == 2) {
            userLevelName.setCompoundDrawablePadding(10);
            userLevelName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_no2, 0, 0, 0);
        } else if (levelCode == 3) {
            userLevelName.setCompoundDrawablePadding(10);
            userLevelName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_no1, 0, 0, 0);
        } else {
            userLevelName.setCompoundDrawablePadding(0);
            userLevelName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // The rate is scaled to a percentage before formatting. For example, a rate of 0.05
        // becomes 5.0, which is passed to formatNumber with 2 and followed by "%".
        double rateDouble = currentLevelView.getRate().doubleValue() * 100;
        myRankPrivilege.setText("奖励比例:" + StringUtils.formatNumber(rateDouble, 2) + "%");
    }

    protected void showMyPromotRank(MyPromotRankView data) {
        // Users flagged as not rankable get the fixed "无" text instead of a number.
        if (data.getRankAble()) {
            myRank.setText(data.getCurrentRank() + "");
        } else {
            myRank.setText("无");
        }
    }

    protected void showPromotUserStat(PromotUserStatView data) {
        // The total is converted through doubleValue before it is passed to formatNumber with 2.
        Double profitMoneyTotal = data.getProfitMoneyTotal().doubleValue();
        myTotalCommission.setText(StringUtils.formatNumber(profitMoneyTotal, 2));
        totalInviteSum.setText(data.getUserTotal() + "");
    }

    /**
     * Left empty, so pulling up does not load more rows.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share SDK so that it can complete shares that return
        // through another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends each registered view id to its action. The base implementation is called after every
     * id, including ids that match none of them.
     */
    @Override
    public void onClickSafe(View view) {
        int viewId = view.getId();
        if (viewId == R.id.commission_order_textView) {
            startActivity(new Intent(this, UserCommisionRecordActivity.class));
        } else if (viewId == R.id.friends_list_textView) {
            startActivity(new Intent(this, UserInviteMembersActivity.class));
        } else if (viewId == R.id.invite_friends_button) {
            requestInviteContent();

        } else if (viewId == TitleBar.rightTextViewId) {
            // The title bar's right text opens the invite-rule page from ConfigUrlLoader in a web
            // view.
            new IntentLauncher(this).openWebviewWithType(ConfigUrlLoader.ConfigUrlType.inviteRule, "详细规则");
        } else if (viewId == R.id.my_rank_title_textView) {
            showRankDialog();
        } else if (viewId == R.id.user_lever_name_textView) {
            showLevelDialog();
        }
        super.onClickSafe(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and title are set up first, so that initViews can find its views.
        super.setupTitledContent(savedInstanceState, R.layout.activity_invitation_friend, R.string.title_invite_friend);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The share extras are read only when a JsMessage is present; without one, the four
            // share strings stay empty and the invite content comes from the server.
            jsMessage = (JsMessage) bundle.getSerializable("jsMessageObj");
            if (jsMessage != null) {
                hasJsMessage = true;
                String params = jsMessage.data;
                callbackMessage = new CallbackMessage();
                // The CallbackMessage takes the JsMessage's callbackId.
                callbackMessage.callbackId = jsMessage.callbackId;
                shareTitle = getIntent().getStringExtra(SHARE_TITLE_PARAM);
                shareContent = getIntent().getStringExtra(SHARE_CONTENT_PARAM);
                shareUrl = getIntent().getStringExtra(SHARE_URL_PARAM);
                shareImgUrl = getIntent().getStringExtra(SHARE_IMGURL_PARAM);
            }
        }
        initViews();
        loadData();
        // Registers the click listener for the five tappable views in the layout; the title bar's
        // right text was registered in initViews.
        ViewUtils.setOnClickListeners(this, this, new int[]{R.id.commission_order_textView, R.id.friends_list_textView, R.id.invite_friends_button, R.id.my_rank_title_textView, R.id.user_lever_name_textView});
    }

    // Opens the share board once the invite content has been loaded
    static class InviteHandler extends Handler {
        /**
         * A weak reference, so that a queued message does not keep a finished activity alive;
         * messages that arrive after it has been collected are ignored.
         */
        WeakReference<InviteFriendsActivity> activityRef;

        InviteHandler(InviteFriendsActivity activity) {
            activityRef = new WeakReference<InviteFriendsActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            InviteFriendsActivity instance = activityRef.get();
            if (instance != null) {
                // -1 is the only code handled, matching the message sent by requestInviteContent.
                if (msg.what == -1) {
                    instance.openShareBoard();
                }
            }
        }
    }

    /**
     * Written by the share-board click callback and read by the analytics call that follows it.
     */
    private String sharePlatformName = "";
    /**
     * Set as the ShareAction callback; it only toasts on success or error, and ignores start and
     * cancel.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtil.showText("分享成功了");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtil.showText("分享失败了");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's hold on this activity when it is destroyed.
        UMShareAPI.get(this).release();
    }
}
