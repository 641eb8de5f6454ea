/*
 * Drives the account tab of the main screen: asset amounts with a persisted hide/show toggle, a
 * menu grid whose entries depend on server switches, a paged strip of promotional tiles, the VIP
 * level label and a VIP relegation dialog, plus recharge and withdraw entry points. initView binds
 * every view, builds the promotional pages and the menu adapter, creates the handler, and only
 * then calls refreshData. refreshData starts four independent API calls whose callbacks fill
 * shared fields such as assetInfo, accountInfo, isDepository and isAssetMasked and redraw the
 * views. Pull-to-refresh, broadcasts and the fragment becoming visible re-run all or part of that
 * load. Recharge and withdraw run a chain of calls that reads isRecharge only when each callback
 * fires.
 */
package cn.com.garravo.android.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.garravo.android.HakimApp;
import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.MineActionAdapter;
import cn.com.garravo.android.adapter.PopularActivityAdapter;
import cn.com.garravo.android.adapter.ViewPagerAdapter;
import cn.com.garravo.android.fragment.BaseFragment;
import cn.com.garravo.android.event.MineMenuItem;
import cn.com.garravo.android.event.PopularItem;
import cn.com.garravo.android.handler.ConfigUrlLoader;
import cn.com.garravo.android.handler.UserAuthChecker;
import cn.com.garravo.android.model.StatusFlag;
import cn.com.garravo.android.model.UserInfo;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.safe.SafeRunnable;
import cn.com.garravo.android.ui.AccountSettingActivity;
import cn.com.garravo.android.ui.DiscountCouponActivity;
import cn.com.garravo.android.ui.FundRecordWithHeaderActivity;
import cn.com.garravo.android.ui.GiftActivity;
import cn.com.garravo.android.ui.InviteFriendsNewActivity;
import cn.com.garravo.android.ui.LoginActivity;
import cn.com.garravo.android.ui.MainActivity;
import cn.com.garravo.android.ui.MyGoldCoinActivity;
import cn.com.garravo.android.ui.MyInvestmentActivity;
import cn.com.garravo.android.ui.OpenAccountGuideActivity;
import cn.com.garravo.android.ui.RechargeActivity;
import cn.com.garravo.android.ui.RechargeActivityNew;
import cn.com.garravo.android.ui.TotalAssetsChartActivity;
import cn.com.garravo.android.ui.WithdrawActivity;
import cn.com.garravo.android.ui.WithdrawActivityNew;
import cn.com.garravo.android.utils.IntentLauncher;
import cn.com.garravo.android.utils.Navigator;
import cn.com.garravo.android.utils.StatusBarUtils2;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.utils.session.ClickTrackingPrefs;
import cn.com.garravo.android.utils.session.CommonPrefs;
import cn.com.garravo.android.utils.session.SessionPrefs;
import cn.com.garravo.android.utils.session.SwitchPrefs;
import cn.com.garravo.android.view.ObservableScrollView;
import cn.com.garravo.android.view.dialog.CommonDialog2;
import cn.com.garravo.android.view.dialog.MemberCenterDialog;
import cn.com.garravo.android.view.widget.HorizontalScrollTextView;

import com.bumptech.glide.Glide;
import com.garravo.bubble_view_lib.BubbleTipView;
import com.garravo.dyc.api.account.param.GetForceOpenAccountParameter;
import com.garravo.dyc.api.account.param.GetUserAccountInfoParameter;
import com.garravo.dyc.api.account.param.GetUserAssetInfoParameter;
import com.garravo.dyc.api.account.param.GetUserVipLevelParameter;
import com.garravo.dyc.api.account.param.GetUserVipRelegationInfoParameter;
import com.garravo.dyc.api.account.result.GetForceOpenAccountResult;
import com.garravo.dyc.api.account.result.GetUserAccountInfoResult;
import com.garravo.dyc.api.account.result.GetUserAssetInfoResult;
import com.garravo.dyc.api.account.result.GetUserVipLevelResult;
import com.garravo.dyc.api.account.result.GetUserVipRelegationInfoResult;
import com.garravo.dyc.api.common.param.GetInterceptRechargeAndWithdrawParameter;
import com.garravo.dyc.api.common.result.InterceptRechargeAndWithdrawResult;
import com.garravo.dyc.api.constants.status.OpenAccountStatus;
import com.garravo.dyc.api.entityview.ForceOpenAccountView;
import com.garravo.dyc.api.entityview.UserAccountInfoView;
import com.garravo.dyc.api.entityview.UserAssetInfoView;
import com.garravo.dyc.api.entityview.UserVipLevelView;
import com.garravo.dyc.api.entityview.UserVipRelegationInfoView;

import de.hdodenhof.circleimageview.CircleImageView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MainTabMineFragment extends BaseFragment implements AdapterView.OnItemClickListener, ObservableScrollView.OnScrollChangedListener, PtrHandler{
    /**
     * Holds the fragment through a WeakReference, so a queued message or delayed runnable does not
     * keep a destroyed fragment in memory; onAssetInfo uses it for a postDelayed runnable.
     */
    static class FragmentHandler extends Handler {
        WeakReference<MainTabMineFragment> fragmentRef;

        FragmentHandler(MainTabMineFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public final void handleMessage(Message msg) {
            // Runs the cast only while the fragment is still reachable; any message sent here must
            // carry a Double or null in obj, or the cast throws.
            if (fragmentRef.get() != null) {
                @SuppressWarnings("unused") Double sd = (Double) msg.obj;
            }
        }
    }

    private CircleImageView avatarView;
    private HorizontalScrollTextView riskAssessmentText;
    private LinearLayout riskAssessmentLayout;
    private GridView menuGridView;
    private MineActionAdapter menuAdapter;
    /**
     * The same list backs the grid adapter and the grid click listener, so a grid position always
     * indexes the list as buildMenuItems last filled it.
     */
    private List<MineMenuItem> menuItems;
    private MineMenuItem giftBagItem; // 我的礼包
    private MineMenuItem goldItem;
    private MineMenuItem giftItem; // 我的礼物
    private MineMenuItem accountSettingItem; // 账户设置

    private LinearLayout tabLayout;
    private LinearLayout tabTopLayout;
    private LinearLayout topViewLayout;
    private ObservableScrollView scrollView;
    /**
     * Set by refreshData and read later in onAssetInfo's callback, so the value from the most
     * recent refreshData call decides whether the transfer tip shows.
     */
    private boolean isFromRefresh;
    private LinearLayout totalAssetsLayout;
    private ImageView desensitizeIcon;// 眼睛
    private TextView totalAssetsText;    // 总资产
    private TextView cumulativeRevenueText;  // 累计收益
    private TextView toReceiveRevenueText;  // 待收收益
    private TextView availableBalanceText; // 可用余额
    private TextView couponCountText;  // 优惠券数量
    private TextView goldCountText;   // 我的金币数量
    private TextView giftCountText;    // 我的礼物数量
    private TextView vipLevelText;    // 我的会员等级
    private TextView titleText;
    private PtrClassicFrameLayout refreshLayout;
    /**
     * Read by checkCanDoRefresh; onScrolled recomputes it on every scroll event.
     */
    private boolean canPullRefresh = true;
    private LinearLayout cumulativeRevenueLayout;
    private View emptyView;
    private LinearLayout titleLayout;
    /**
     * Taken from the account's whiteListStatus each time account info loads.
     */
    private boolean isDepository;
    /**
     * Mirrors the flag stored in CommonPrefs, so the masked state survives restarts;
     * loadAccountInfo and toggleAssetVisibility reread it.
     */
    private boolean isAssetMasked; // 为 true 时资产金额以 * 号隐藏
    private RelativeLayout maskingLayout;

    private ViewPager popularViewPager;
    private LinearLayout dotLayout;
    /**
     * Number of promotional tiles per ViewPager page; pageCount is derived from it.
     */
    private int columnCount = 4;
    private int pageCount;
    private List<View> popularPages = new ArrayList<>();
    private LayoutInflater layoutInflater;
    /**
     * Index of the page dot that is currently highlighted; onPageScrolled clears this one before
     * highlighting the new page.
     */
    private int currentPage = 0;
    private List<PopularItem> popularItems;
    private UserAccountInfoView accountInfo;
    /**
     * Last asset data received; the chart screen, the recharge and withdraw screens, the mask
     * toggle and the menu counts all read it.
     */
    private UserAssetInfoView assetInfo;
    private ImageView splitInfoIcon;

    private FragmentHandler handler;
    /**
     * Chooses between the recharge and the withdraw path; it is set on the button tap and read by
     * callbacks that run later in checkInterceptAndGo's chain.
     */
    private boolean isRecharge;
    private int relegationState = 0; // 0: unchanged, 1: no-delay, 2:delayed
    /**
     * Kept so that a dialog postponed while the fragment was hidden can be shown from
     * onHiddenChanged.
     */
    private UserVipRelegationInfoView pendingVipRelegation;

    public MainTabMineFragment() {
        super(R.layout.fragment_mine);
    }

    private MainActivity getMainActivity() {
        return ((MainActivity) getActivity());
    }

    /**
     * Must run after menuGridView is found and before any buildMenuItems call, because
     * buildMenuItems pushes its list into menuAdapter.
     */
    private void initMenuView() {
        menuAdapter = new MineActionAdapter(getMainActivity(), menuItems);
        menuGridView.setAdapter(menuAdapter);
        menuGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        menuGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IntentLauncher launcher = new IntentLauncher(getMainActivity());
                // Dispatches on the item's type code, not on its position, because hidden entries
                // shift positions; the filler item (type -1) and any other code match no case and
                // do nothing.
                switch (menuItems.get(position).type) {
                    case 0: // 我的投资
                        startActivity(new Intent(getContext(), MyInvestmentActivity.class));
                        break;
                    case 1: // 我的礼包
                        startActivity(new Intent(getContext(), DiscountCouponActivity.class));
                        break;
                    case 2: // 资金记录
                        startActivity(new Intent(getContext(), FundRecordWithHeaderActivity.class));
                        break;
                    case 3: // 我的金币
                        startActivity(new Intent(getContext(), MyGoldCoinActivity.class));
                        break;
                    case 4: // 帮助中心
                        launcher.openWebviewWithType(ConfigUrlLoader.ConfigUrlType.helpCenterUrl, "帮助中心");
                        break;
                    case 5: // 我的礼物
                        startActivity(new Intent(getContext(), GiftActivity.class));
                        break;
                    case 6: // 账户设置
                        openAccountSetting();
                        break;
                }
            }
        });

    }

    /**
     * Acts on the server's open-account decision: forced opening goes to the guide screen;
     * otherwise noForceType 1 opens the older recharge or withdraw screen after the auth check,
     * noForceType 2 opens the newer one with the balance, and any other value does nothing.
     */
    private void handleForceOpenAccount(ForceOpenAccountView forceOpenAccountView) {
        if (forceOpenAccountView.forceOpenAccount) {
            //强制开户
            startActivity(new Intent(getActivity(), OpenAccountGuideActivity.class));
        } else {
            if (forceOpenAccountView.noForceType == 1) {
                if (isRecharge) {
                    // The older screens open only when every check in UserAuthChecker passes;
                    // otherwise nothing is started from here.
                    if (UserAuthChecker.of(getActivity()).checkAll()) {
                        startActivity(new Intent(getContext(), RechargeActivity.class));
                    }
                } else {
                    if (UserAuthChecker.of(getActivity()).checkAll()) {
                        startActivity(new Intent(getContext(), WithdrawActivity.class));
                    }
                }
            } else if (forceOpenAccountView.noForceType == 2) {
                if (isRecharge) {
                    openRechargeNew();
                } else {
                    openWithdrawNew();
                }
            }
        }
    }

    /**
     * Shows the transfer-frozen message in a bubble anchored to splitInfoIcon; missing data or an
     * empty message returns without showing anything.
     */
    private void showTransferTips(final UserAssetInfoView userAssetInfo) {
        if (userAssetInfo == null || StringUtils.isEmpty(userAssetInfo.transferFrozenBalanceTips)) {
            return;
        }
        View contentView = getMainActivity().getLayoutInflater().inflate(R.layout.layout_tip_content_horizontal, null);
        TextView contentTV = (TextView) contentView.findViewById(R.id.tv_split_content);
        ImageView closeIV = (ImageView) contentView.findViewById(R.id.iv_close_bubble);
        contentTV.setText(userAssetInfo.transferFrozenBalanceTips);
        // The bubble is built with its anchor, colour, arrow size and touch behaviour in one chain
        // and shown at once; it is final so the close button's listener can dismiss it.
        final BubbleTipView bubble = new BubbleTipView(getMainActivity()).setContentView(contentView).setBubbleColor(Color.argb(210, 0, 0, 0)).setAnchorView(splitInfoIcon).setPosition(1).setOutsideTouchable(true).setFocusable(true).setArrowSize(30, 30).show();
        closeIV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bubble.dismiss();
            }
        });
    }

    /**
     * Masking wins even when the data is null, so amounts can be hidden before anything loads;
     * unmasked with null data leaves both the icon and the texts as they were.
     */
    private void updateAssetDisplay(UserAssetInfoView userAssetInfo, boolean masked) {
        if (masked) {
            desensitizeIcon.setImageResource(R.drawable.invisible_eye);
            maskAmounts(totalAssetsText, cumulativeRevenueText, toReceiveRevenueText, availableBalanceText);
        } else if (userAssetInfo != null) {
            desensitizeIcon.setImageResource(R.drawable.visible_eye);
            // Each amount is formatted by StringUtils.formatNumber to two decimal places.
            totalAssetsText.setText(StringUtils.formatNumber(userAssetInfo.totalAmount, 2, true));
            cumulativeRevenueText.setText(StringUtils.formatNumber(userAssetInfo.accumulatedProfitBalance, 2, true));
            toReceiveRevenueText.setText(StringUtils.formatNumber(userAssetInfo.unconfirmedProfitAmount, 2, true));
            availableBalanceText.setText(StringUtils.formatNumber(userAssetInfo.availableBalance, 2, true));
        }
    }

    /**
     * The level label is shown only when the vip_status switch is on and the server sent non-empty
     * text; INVISIBLE rather than GONE keeps its layout space.
     */
    private void updateVipLevel(UserVipLevelView vipLevelView) {
        if (SwitchPrefs.getInstance().getSwitch("vip_status")) {
            //vip开关打开的时候看这个
            if (StringUtils.isNotEmpty(vipLevelView.levelText)) {
                vipLevelText.setVisibility(View.VISIBLE);
                vipLevelText.setText(vipLevelView.levelText);
            } else {
                vipLevelText.setVisibility(View.INVISIBLE);
            }
        } else {
            vipLevelText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Stores the info before checking it, so pendingVipRelegation is replaced even when status is
     * null; a null status then leaves relegationState as it was.
     */
    private void onVipRelegationInfo(UserVipRelegationInfoView vipRelegationInfo) {
        this.pendingVipRelegation = vipRelegationInfo;

        if (vipRelegationInfo.status == null) {
            return;
        }

        // A hidden fragment defers the dialog by setting state 2, which onHiddenChanged picks up;
        // a visible one shows it immediately.
        if (this.isHidden()) {
            this.relegationState = 2;
        } else {
            this.relegationState = 1;
        }
        if (this.relegationState == 1) {
            this.showVipUpgradeDialog(vipRelegationInfo);
        }
    }

    /**
     * @param isFromRefresh 为 true 时不再弹出转账冻结提示
     */
    private void refreshData(boolean isFromRefresh) {
        // applyLoginState also redraws the logged-out mask, so a logged-out user gets the masked
        // view and no request is sent.
        if (applyLoginState()) {
            this.isFromRefresh = isFromRefresh;
            // The four loads are independent, so their callbacks can arrive in any order;
            // loadVipLevel(true) shows the loading indicator, and its callback hides it again.
            loadAccountInfo();
            loadUserAssetInfo(false);
            loadVipLevel(true);
            loadVipRelegation();
        }
    }

    /**
     * Replaces every given amount with a fixed run of asterisks and skips null views.
     */
    private void maskAmounts(TextView... amountTexts) {
        for (TextView tv : amountTexts) {
            if (tv != null) {
                tv.setText("* * * *");
            }
        }
    }

    /**
     * Called with freshly loaded asset data; it redraws the amounts under the current mask flag,
     * rebuilds the menu counts and, unless this load came from a broadcast-driven refresh, decides
     * on the transfer tip.
     */
    private void onAssetInfo(final UserAssetInfoView userAssetInfo) {
        updateAssetDisplay(userAssetInfo, isAssetMasked);
        refreshMenuItems(userAssetInfo);
        // When isFromRefresh is true, splitInfoIcon keeps whatever visibility it had before.
        if (!isFromRefresh) {
            if (StringUtils.isEmpty(userAssetInfo.transferFrozenBalanceTips)) {
                splitInfoIcon.setVisibility(View.INVISIBLE);
            } else {
                splitInfoIcon.setVisibility(View.VISIBLE);
                showLoading("");
                // Shows a loading indicator, then 2000 ms later hides it and opens the bubble;
                // handler must already exist, which initView arranges by creating it before
                // refreshData.
                handler.postDelayed(new SafeRunnable() {
                    @Override
                    public void runSafely() {
                        hideLoading();
                        showTransferTips(userAssetInfo);
                    }
                }, 2000);
            }
        }
    }

    /**
     * Returns without showing anything when vip_status is off or there is no info, and in that
     * case relegationState is not reset, so a deferred dialog is tried again the next time the
     * fragment is shown.
     */
    private void showVipUpgradeDialog(final UserVipRelegationInfoView vipRelegationInfo) {
        if (!SwitchPrefs.getInstance().getSwitch("vip_status")) {
            return;
        }
        if (vipRelegationInfo == null) {
            return;
        }
        MemberCenterDialog.Builder builder = new MemberCenterDialog.Builder(getMainActivity());
        builder.setStyle(0);
        builder.setBottomText(vipRelegationInfo.levelDescribe);
        builder.setLeftImageUrl(StringUtils.toFullUrl(vipRelegationInfo.picUrl));
        // Status 1 labels the button as an investment upgrade; every other status uses the
        // view-benefits label.
        builder.setLeftButtonText(vipRelegationInfo.status == 1 ? StringUtils.getString(getMainActivity(), R.string.investment_upgrade) : StringUtils.getString(getMainActivity(), R.string.view_benefits));
        builder.setDialogClickListener(new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Status 1 opens the product tab, status 2 opens the member center, and any other
                // status only closes the dialog.
                if (vipRelegationInfo.status == 1) {
                    Navigator.openProductTab(getMainActivity());
                } else if (vipRelegationInfo.status == 2) {
                    openVipPage();

                }

                dialog.dismiss();
            }
        });
        builder.create().show();
        // Runs right after show(), so a deferred dialog is shown at most once for a given
        // relegation result.
        relegationState = 0; // reset state

    }

    private void showMessageDialog(String message) {
        CommonDialog2.AlertDialogBuilder builder = new CommonDialog2.AlertDialogBuilder(getMainActivity());
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setBottomListener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the bottom button's id closes the dialog; other values passed in which
                // leave it open.
                if (which == R.id.bottom_button) {
                    dialog.dismiss();
                }
            }
        });
        builder.create().show();
    }

    /**
     * isFullView only controls whether a loading indicator is shown first; onFinish hides the
     * indicator either way.
     */
    private void loadVipLevel(final boolean isFullView) {
        if (isFullView) {
            showLoading("");
        }
        GetUserVipLevelParameter param = new GetUserVipLevelParameter();
        getApiClient().getUserVipLevel(param, new ApiCallback<GetUserVipLevelResult>(GetUserVipLevelResult.class) {

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }

            @Override
            public void onSuccess(GetUserVipLevelResult result) {
                // A successful call with no data leaves the level label unchanged.
                if (result.isSuccess()) {
                    final UserVipLevelView vipLevelView = result.getData();
                    if (null != vipLevelView) {
                        updateVipLevel(vipLevelView);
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
     * The argument is not read; buildMenuItems takes its counts from the assetInfo field, which
     * the caller has already updated.
     */
    private void refreshMenuItems(UserAssetInfoView userAssetInfo) {
        buildMenuItems();
    }

    private void loadUserAssetInfo(final boolean onlyRefreshMenuItems) {
        GetUserAssetInfoParameter param = new GetUserAssetInfoParameter();
        getApiClient().getUserAssetInfo(param, new ApiCallback<GetUserAssetInfoResult>(GetUserAssetInfoResult.class) {
            @Override
            public void onSuccess(GetUserAssetInfoResult result) {
                if (result.isSuccess()) {
                    // assetInfo is assigned before the null check, so a successful response with
                    // no data clears the stored value and skips the redraw.
                    assetInfo = result.getData();
                    if (null == assetInfo) {
                        return;
                    }
                    // true comes from onHiddenChanged and the ANFCT broadcast and only refreshes
                    // the menu counts; false also redraws amounts and handles the transfer tip.
                    if (onlyRefreshMenuItems) {
                        refreshMenuItems(assetInfo);
                    } else {
                        onAssetInfo(assetInfo);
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
     * Rebuilds the menu list in place and hands it to menuAdapter. Example: coupon_status off and
     * gift_status on give invest(0), fund record(2), gold(3), help(4), gift(5), account
     * setting(6), six items with no filler, so a tap on position 1 opens the fund record screen.
     */
    private void buildMenuItems() {
        MineMenuItem investItem;
        if (menuItems == null) {
            menuItems = new ArrayList<>(8);
        }
        menuItems.clear();
        // The switches are boxed Booleans and are unboxed in the if tests below.
        Boolean couponStatus = SwitchPrefs.getInstance().getSwitch("coupon_status");
        @SuppressWarnings("unused") Boolean creditsStatus = SwitchPrefs.getInstance().getSwitch("credits_status");
        Boolean giftStatus = SwitchPrefs.getInstance().getSwitch("gift_status");
        investItem = new MineMenuItem(getString(R.string.tab_mine_my_invest), getString(R.string.tab_mine_my_invest_detail), R.drawable.ic_mine_invested, 0);
        if (couponStatus) {
            // The subtitle shows the coupon count with no decimals only when it is above zero, for
            // example 3 shows as "3" and 0 as an empty string; with assetInfo present, couponNum
            // must not be null.
            giftBagItem = new MineMenuItem(getString(R.string.tab_mine_my_gift_bag), assetInfo == null || assetInfo.couponNum.doubleValue() <= 0 ? "" : StringUtils.formatNumber(assetInfo.couponNum, 0), R.drawable.ic_mine_coupon, 1);
        }
        MineMenuItem fundRecordItem = new MineMenuItem(getString(R.string.tab_mine_my_funding_records), getString(R.string.tab_mine_my_funding_records_detail), R.drawable.ic_mine_funding_records, 2);
        // Same rule for gold coins: blank until assetInfo exists and the count is above zero.
        goldItem = new MineMenuItem(getString(R.string.tab_mine_my_gold),
                assetInfo == null || assetInfo.goldCoins.doubleValue() <= 0 ? "" : StringUtils.formatNumber(assetInfo.goldCoins, 0), R.drawable.ic_mine_gold, 3);
        MineMenuItem helpCenterItem = new MineMenuItem(getString(R.string.tab_mine_my_help_center), "", R.drawable.ic_mine_help_center, 4);
        if (giftStatus) {
            giftItem = new MineMenuItem(getString(R.string.tab_mine_my_gift), getString(R.string.tab_mine_my_gift_subtitle),
                    R.drawable.ic_mine_gift, 5);
        }
        accountSettingItem = new MineMenuItem(getString(R.string.tab_mine_my_account_setting), "", R.drawable.ic_mine_account_setting, 6);

        // Type -1 matches no case in the grid click handler, so tapping the filler does nothing.
        MineMenuItem transparent = new MineMenuItem("", "", R.drawable.ic_transparent, -1);

        menuItems.add(investItem);

        // 我的 礼券 礼包
        if (couponStatus) {
            menuItems.add(giftBagItem);
        }
        menuItems.add(fundRecordItem);
        menuItems.add(goldItem);
        menuItems.add(helpCenterItem);
        if (giftStatus) {
            menuItems.add(giftItem);
        }
        menuItems.add(accountSettingItem);
        // An odd count gets the filler appended so the grid ends with an even number of cells;
        // seven items become eight.
        if (menuItems.size() > 0 && menuItems.size() % 2 != 0) {
            menuItems.add(transparent);
        }

        if (menuGridView.getVisibility() != View.VISIBLE) {
            menuGridView.setVisibility(View.VISIBLE);
        }

        // 账户设置小红点
        updateAccountSettingRedDot();

        // The red dot must be set before setItems so the adapter receives the updated flag.
        menuAdapter.setItems(menuItems);
    }

    /**
     * Shows the red dot unless a click-tracking flag stored under the session user's email is set;
     * with no session or no stored flag the dot is shown.
     */
    private void updateAccountSettingRedDot() {
        UserInfo userInfo = SessionPrefs.getInstance().getSession();
        boolean accountEnter = false;
        if (userInfo != null) {
            StatusFlag flags = ClickTrackingPrefs.getInstance().getCache(userInfo.email);
            if (flags != null) {
                accountEnter = flags.isSet();
            }
        }
        accountSettingItem.showRedDot = accountEnter ? false : true;
    }

    /**
     * Appends to popularItems and popularPages rather than replacing them, so the tiles reflect
     * the vip_status switch at the time this runs.
     */
    private void initPopularActivities() {
        if (popularItems == null) {
            popularItems = new ArrayList<>();
        }

        if (SwitchPrefs.getInstance().getSwitch("vip_status")) {
            popularItems.add(new PopularItem(0, R.drawable.ic_mine_member_center_bg));
        }

        popularItems.add(new PopularItem(1, R.drawable.ic_mine_invite_friends_bg));

        // Pages are the tile count divided by columnCount, rounded up: two tiles with four per
        // page give ceil(0.5) = 1 page, and five tiles would give 2.
        pageCount = (int) Math.ceil(popularItems.size() * 1.0 / columnCount);
        for (int i = 0; i < pageCount; i++) {
            GridView gridView = (GridView) layoutInflater.inflate(R.layout.popular_activities_grid_view_layout, popularViewPager, false);
            // Every page receives the whole list plus its page index and column count, and the
            // adapter picks that page's tiles.
            gridView.setAdapter(new PopularActivityAdapter(getMainActivity(), popularItems, i, columnCount));//填充grid数据
            popularPages.add(gridView);
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            // All pages share this fragment's onItemClick, which maps the tapped position to
            // popularItems.
            gridView.setOnItemClickListener(MainTabMineFragment.this);
        }
        popularViewPager.setAdapter(new ViewPagerAdapter(popularPages));

        //初始化当前页指示小点
        initPageDots();
    }

    private void initPageDots() {
        // Dots are added only at five or more pages; with at most two tiles and four per page
        // there is one page, so this block does not run here.
        if (popularPages.size() >= 5) {
            for (int i = 0; i < pageCount; i++) {
                dotLayout.addView(layoutInflater.inflate(R.layout.view_pager_dot_layout, null));
            }
            dotLayout.getChildAt(0).findViewById(R.id.v_dot).setBackgroundDrawable(getMainActivity().getResources().
                    getDrawable(R.drawable.vp_dot_selected));
            popularViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public void onPageSelected(int position) {
                }

                // Each scroll callback moves the highlight from currentPage to the page being
                // scrolled, then records that page as current.
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    dotLayout.getChildAt(currentPage).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.vp_dot_normal);
                    dotLayout.getChildAt(position).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.vp_dot_selected);
                    currentPage = position;
                }

                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    /**
     * Returns the login state and, as a side effect, switches the view to the logged-in or
     * logged-out look.
     */
    private boolean applyLoginState() {
        if (!SessionPrefs.getInstance().isLoggedIn()) {
            showLoggedOutState();
            return false;
        }
        showLoggedInMask();
        return true;
    }

    private void showLoggedInMask() {
        maskingLayout.setVisibility(View.INVISIBLE);
        // Returning false lets the scroll view handle touches again after the logged-out state
        // blocked them.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    private void showLoggedOutState() {
        // Scrolls back to the top and consumes every touch, so a logged-out user cannot scroll
        // past the login mask.
        scrollView.scrollTo(0, 0);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        maskingLayout.setVisibility(View.VISIBLE);
        emptyView.setBackgroundColor(Color.argb(200, 0, 0, 0)); // 约 78% 不透明度
        emptyView.setClickable(true);

        desensitizeIcon.setImageResource(R.drawable.invisible_eye);
        maskAmounts(totalAssetsText, cumulativeRevenueText, toReceiveRevenueText, availableBalanceText);

        // Counts and the VIP label are blanked too, so nothing from a previous session stays
        // visible under the mask.
        ViewUtils.setMaskedTexts(couponCountText, goldCountText);
        vipLevelText.setVisibility(View.INVISIBLE);

        splitInfoIcon.setVisibility(View.INVISIBLE);
        avatarView.setImageResource(R.drawable.ic_account);
        riskAssessmentLayout.setVisibility(View.GONE);
        // 隐藏菜单项
        menuGridView.setVisibility(View.GONE);
    }

    private void openVipPage() {
        Navigator.openMemberCenter(getMainActivity());
    }

    private void openAssetChart() {
        Intent intent = new Intent(getContext(), TotalAssetsChartActivity.class);
        // assetInfo may still be null here if no asset load has succeeded yet.
        intent.putExtra("userAssetsInfo", assetInfo);
        startActivity(intent);
    }

    private void openAccountSetting() {
        // Continues only when requireLogin(true) reports a logged-in user; either value of
        // isDepository starts AccountSettingActivity.
        if (UserAuthChecker.of(getMainActivity()).requireLogin(true)) {
            if (isDepository) {
                startActivity(new Intent(getMainActivity(), AccountSettingActivity.class));
            } else {
                startActivity(new Intent(getMainActivity(), AccountSettingActivity.class));
            }
        }
    }

    /**
     * Flips the persisted mask flag and redraws. Unmasking with no data only changes the icon, and
     * masking with no data leaves the existing texts as they are; the field is reread at the end
     * so it matches the stored flag.
     */
    private void toggleAssetVisibility() {
        isAssetMasked = CommonPrefs.getInstance().isMadsFlag();
        if (isAssetMasked) {
            desensitizeIcon.setImageResource(R.drawable.visible_eye);
            CommonPrefs.getInstance().setMadsFlag(false);
            updateAssetDisplay(assetInfo, false);
        } else {
            desensitizeIcon.setImageResource(R.drawable.invisible_eye);
            CommonPrefs.getInstance().setMadsFlag(true);
            if (null != assetInfo) {
                updateAssetDisplay(assetInfo, true);
            }
        }
        isAssetMasked = CommonPrefs.getInstance().isMadsFlag();
    }

    /**
     * Its onFinish ends the pull-to-refresh animation, so this load is what closes a
     * pull-to-refresh started by onRefreshBegin.
     */
    private void loadAccountInfo() {
        GetUserAccountInfoParameter param = new GetUserAccountInfoParameter();
        getApiClient().getUserAccountInfo(param, new ApiCallback<GetUserAccountInfoResult>(GetUserAccountInfoResult.class) {
            @Override
            public void onFinish() {
                super.onFinish();
                refreshLayout.refreshComplete();
            }

            @Override
            public void onSuccess(GetUserAccountInfoResult result) {
                if (result.isSuccess()) {
                    accountInfo = result.getData();
                    if (null == accountInfo) {
                        return;
                    }
                    isDepository = accountInfo.whiteListStatus;
                    // save user
                    SessionPrefs.getInstance().updateAccount(accountInfo);
                    HakimApp.broadcastAction("UPUAI");
                    isAssetMasked = CommonPrefs.getInstance().isMadsFlag();
                    if (StringUtils.isNotEmpty(accountInfo.headPicUrl)) {
                        // Loads the avatar through Glide with a cross-fade and falls back to the
                        // default account icon on error; an empty URL sets that icon directly.
                        Glide.with(getMainActivity()).load(accountInfo.headPicUrl).crossFade().error(R.drawable.ic_account).into(avatarView);
                    } else {
                        avatarView.setImageResource(R.drawable.ic_account);
                    }

                    // The risk-assessment row is shown only when the server asks for an
                    // evaluation.
                    if (accountInfo.needRiskEvaluate) {
                        riskAssessmentLayout.setVisibility(View.VISIBLE);
                    } else {
                        riskAssessmentLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                super.showRequestError();
            }
        });
    }

    private void loadVipRelegation() {
        GetUserVipRelegationInfoParameter param = new GetUserVipRelegationInfoParameter();
        getApiClient().getUserVipRelegationInfo(param, new ApiCallback<GetUserVipRelegationInfoResult>(GetUserVipRelegationInfoResult.class) {
            @Override
            public void onSuccess(GetUserVipRelegationInfoResult result) {
                if (result.isSuccess()) {
                    UserVipRelegationInfoView userVipRelegationInfoView = result.getData();
                    if (userVipRelegationInfoView != null) {
                        onVipRelegationInfo(userVipRelegationInfoView);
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
     * First step of the recharge and withdraw chain: the server may block the action, and on
     * success isRecharge, read now rather than at tap time, picks the next step.
     */
    private void checkInterceptAndGo() {
        showLoading("");
        GetInterceptRechargeAndWithdrawParameter param = new GetInterceptRechargeAndWithdrawParameter();
        getApiClient().getInterceptRechargeAndWithdraw(param, new ApiCallback<InterceptRechargeAndWithdrawResult>(InterceptRechargeAndWithdrawResult.class) {
            @Override
            public void onFinish() {
                hideLoading();
                super.onFinish();
            }

            @Override
            public void onSuccess(InterceptRechargeAndWithdrawResult result) {
                if (result.isSuccess()) {
                    if (isRecharge) {
                        goRechargeOrOpen();
                    } else {
                        goWithdrawOrOpen();
                    }

                } else {
                    // A non-success result shows the server's message in a dialog instead of
                    // continuing.
                    String msg = result.getRetMsg();
                    showMessageDialog(msg);
                }
            }

            @Override
            protected boolean suppressErrorTip(InterceptRechargeAndWithdrawResult result) {
                // Return code 2 returns true here instead of using the base class's rule; every
                // other code defers to it.
                if (result.getRetCode() == 2) {
                    return true;
                }
                return super.suppressErrorTip(result);
            }

            @Override
            public void onFailure(Exception e) {
                super.showRequestError();
            }
        });
    }

    /**
     * Compares the session user's risk level with the open-account status code; a match goes
     * straight to the newer recharge screen, anything else asks the server through
     * loadForceOpenAccount. A session must exist, since getSession's result is dereferenced.
     */
    private void goRechargeOrOpen() {
        UserInfo loginUserInfo = SessionPrefs.getInstance().getSession();
        if (OpenAccountStatus.OPEN_ACCOUNT.getCode().equals(loginUserInfo.getRiskLevel())) {
            openRechargeNew();
        } else {
            loadForceOpenAccount();
        }
    }

    /**
     * Same decision as goRechargeOrOpen, ending at the newer withdraw screen.
     */
    private void goWithdrawOrOpen() {
        UserInfo loginUserInfo = SessionPrefs.getInstance().getSession();
        if (OpenAccountStatus.OPEN_ACCOUNT.getCode().equals(loginUserInfo.getRiskLevel())) {
            openWithdrawNew();
        } else {
            loadForceOpenAccount();
        }
    }

    /**
     * Reached only when the user's risk level is not the open-account code; handleForceOpenAccount
     * then reads isRecharge to pick the target.
     */
    private void loadForceOpenAccount() {
        GetForceOpenAccountParameter param = new GetForceOpenAccountParameter();
        getApiClient().getForceOpenAccount(param, new ApiCallback<GetForceOpenAccountResult>(GetForceOpenAccountResult.class) {
            @Override
            public void onNoNetwork() {
                super.onNoNetwork();
            }

            @Override
            public void onSuccess(GetForceOpenAccountResult result) {
                if (result.isSuccess()) {
                    ForceOpenAccountView forceOpenAccountView = result.getData();
                    if (forceOpenAccountView != null) {
                        handleForceOpenAccount(forceOpenAccountView);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                super.showRequestError();
            }
        });
    }

    private void openRechargeNew() {
        Intent intent = new Intent(getContext(), RechargeActivityNew.class);
        // Passes the available balance as a double, using 0.0 when no asset data or no balance has
        // loaded.
        intent.putExtra("user_left_amount", assetInfo == null || assetInfo.availableBalance == null ? 0.0 : assetInfo.availableBalance.doubleValue());
        startActivity(intent);
    }

    private void openWithdrawNew() {
        Intent intent = new Intent(getContext(), WithdrawActivityNew.class);
        // Same balance rule as recharge, under the withdraw screen's own extra key.
        intent.putExtra("with_draw_user_left_amount", assetInfo == null || assetInfo.availableBalance == null ? 0.0 : assetInfo.availableBalance.doubleValue());
        startActivity(intent);
    }

    @Override
    public void onScrolled(int l, int scrollY, int oldl, int oldScrollY) {
        int mTabTop = tabLayout.getTop();
        int cumulativeRevenue = cumulativeRevenueLayout.getTop();
        if (scrollY > 0 && scrollY >= mTabTop) {
            if (topViewLayout.getParent() != tabTopLayout) {
                canPullRefresh = false;
            }
        } else {
            if (topViewLayout.getParent() != tabLayout) {
                canPullRefresh = false;
            } else
                canPullRefresh = false;
        }
        // 顶部栏不在主面板 TAB 容器中时允许下拉刷新
        if (topViewLayout.getParent() != tabLayout) {
            canPullRefresh = true;
        }

        if (scrollY <= 0) {
            titleText.setVisibility(View.INVISIBLE);
        } else if (scrollY > 0 && scrollY < cumulativeRevenue) {
            titleText.setVisibility(View.INVISIBLE);
        } else {
            titleText.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        layoutInflater = LayoutInflater.from(getMainActivity());
        titleLayout = (LinearLayout) rootView.findViewById(R.id.rl_mine_title_layout);
        StatusBarUtils2.setup(titleLayout, getContext());
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.refresh_layout_mine);
        scrollView = (ObservableScrollView) rootView.findViewById(R.id.scroll_view_mine);
        tabLayout = (LinearLayout) rootView.findViewById(R.id.ll_tabView); // 主面板TAB容器
        tabTopLayout = (LinearLayout) rootView.findViewById(R.id.ll_tabTopView);
        topViewLayout = (LinearLayout) rootView.findViewById(R.id.tv_topView);
        scrollView.setOnObservableScrollViewListener(this);
        totalAssetsLayout = (LinearLayout) rootView.findViewById(R.id.ll_total_assets);
        desensitizeIcon = (ImageView) rootView.findViewById(R.id.iv_asset_desensitization); // 眼睛
        totalAssetsText = (TextView) rootView.findViewById(R.id.tv_mine_total_assets);
        cumulativeRevenueText = (TextView) rootView.findViewById(R.id.tv_mine_cumulative_revenue);
        toReceiveRevenueText = (TextView) rootView.findViewById(R.id.tv_mine_to_receive_revenue);
        availableBalanceText = (TextView) rootView.findViewById(R.id.tv_mine_available_balance);
        couponCountText = (TextView) rootView.findViewById(R.id.tv_mine_coupon_count);
        goldCountText = (TextView) rootView.findViewById(R.id.tv_mine_gold_count);
        giftCountText = (TextView) rootView.findViewById(R.id.tv_mine_gift_count);
        vipLevelText = (TextView) rootView.findViewById(R.id.tv_mine_vip);
        titleText = (TextView) rootView.findViewById(R.id.tv_mine_title);
        splitInfoIcon = (ImageView) rootView.findViewById(R.id.iv_split_info);
        popularViewPager = (ViewPager) rootView.findViewById(R.id.vp_hot); // 热门活动
        dotLayout = (LinearLayout) rootView.findViewById(R.id.ll_dot_layout); // 热门活动 点
        initPopularActivities();

        cumulativeRevenueLayout = (LinearLayout) rootView.findViewById(R.id.ll_cumulative_revenue_layout);
        avatarView = (CircleImageView) rootView.findViewById(R.id.iv_mine_account); //头像
        riskAssessmentText = (HorizontalScrollTextView) rootView.findViewById(R.id.tv_risk_assessment); //风险等级说明
        riskAssessmentLayout = (LinearLayout) rootView.findViewById(R.id.ll_risk_assessment_layout); //风险等级说明
        emptyView = rootView.findViewById(R.id.empty_view);
        maskingLayout = (RelativeLayout) rootView.findViewById(R.id.masking_layout);

        TextView securityBtn = (TextView) rootView.findViewById(R.id.tv_mine_security);
        securityBtn.setOnClickListener(this);
        menuGridView = (GridView) findView(R.id.gv_mine);
        initMenuView();

        // Every listed view routes to onClickSafe; the security button was registered separately
        // above.
        ViewUtils.setOnClickListeners(rootView, this, new int[]{R.id.ll_show_split_info_layout, R.id.iv_mine_account, R.id.tv_mine_vip, R.id.ll_total_assets, R.id.iv_asset_desensitization, R.id.mine_recharge_button, R.id.mine_withdraw_button,
                R.id.mine_my_invest, R.id.mine_my_coupon, R.id.mine_my_funding_records, R.id.mine_my_gold, R.id.mine_help_center,
                R.id.mine_my_gift, R.id.mine_my_account_setting,
                R.id.ll_risk_assessment_layout, R.id.btn_register_or_login});

        handler = new FragmentHandler(this);
        refreshLayout.setPtrHandler(this);
        // applyLoginState runs here and again inside refreshData; a logged-out user gets the
        // masked view and no requests.
        if (applyLoginState()) {
            refreshData(false);
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        refreshData(false);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        frame.setBackgroundColor(Color.parseColor("#303242"));
        return this.canPullRefresh || this.scrollView.getScrollY() == 0;
    }

    @Override
    public void onClickSafe(final View itemView) {
        final int id = itemView.getId();
        IntentLauncher launcher = new IntentLauncher(getMainActivity());
        switch (id) {
            case R.id.ll_risk_assessment_layout: // 风险评估
                Navigator.openRiskGuide(getMainActivity());
                break;
            case R.id.iv_mine_account:// 头像
                openAccountSetting();
                break;
            case R.id.tv_mine_vip: // 会员中心
                openVipPage();
                break;
            case R.id.ll_total_assets: // 打开总资产图表
                openAssetChart();
                break;
            case R.id.iv_asset_desensitization: // 切换资产显示
                toggleAssetVisibility();
                break;
            case R.id.ll_show_split_info_layout: // 转账冻结提示
                if (splitInfoIcon.getVisibility() == View.VISIBLE) {
                    showTransferTips(assetInfo);
                }
                break;
            case R.id.mine_recharge_button: // 充值
                // isRecharge is a field read by later callbacks, so a second tap before the chain
                // finishes changes which screen it opens.
                isRecharge = true;
                checkInterceptAndGo();
                break;
            case R.id.mine_withdraw_button:// 提现
                isRecharge = false;
                checkInterceptAndGo();
                break;
            case R.id.mine_my_invest: // 我的投资
                startActivity(new Intent(getContext(), MyInvestmentActivity.class));
                break;
            case R.id.mine_my_coupon: // 我的优惠券
                startActivity(new Intent(getContext(), DiscountCouponActivity.class));
                break;
            case R.id.mine_my_funding_records:// 资金记录

                startActivity(new Intent(getContext(), FundRecordWithHeaderActivity.class));
                break;
            case R.id.mine_my_gold: // 我的金币
                startActivity(new Intent(getContext(), MyGoldCoinActivity.class));
                break;
            case R.id.mine_help_center: // 帮助中心
                launcher.openWebviewWithType(ConfigUrlLoader.ConfigUrlType.helpCenterUrl, "帮助中心");
                break;
            case R.id.mine_my_gift:// 我的礼物

                startActivity(new Intent(getContext(), GiftActivity.class));
                break;
            case R.id.mine_my_account_setting:// 账户设置
                openAccountSetting();
                break;
            case R.id.tv_mine_security:
                launcher.openWebviewWithType(ConfigUrlLoader.ConfigUrlType.depositoryOnlineUrl, "浙商资金存管");
                break;
            case R.id.btn_register_or_login:
                Intent intent = new Intent(getMainActivity(), LoginActivity.class);
                intent.putExtra("return_back", true);
                startActivity(intent);
                break;
            default:
                // Ids not listed here, such as those registered by the base class, are handled by
                // the superclass.
                super.onClickSafe(itemView);
                break;
        }
    }

    @Override
    protected BroadcastReceiver createReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("UPLOAD_AVATAR_SUCCESS".equals(action)) {
                    loadAccountInfo();
                } else if ("LOGGED_USER_CHANGED".equals(action)
                        || "COMPLETE_THE_RISK_ASSESSMENT".equals(action)) {
                    // refreshData checks login itself, so after a logout this shows the masked
                    // logged-out view.
                    refreshData(true);
                } else if ("ASSERT_INFO_CHANGED".equals(action)
                        || "ACCESS_TOKEN_EXPIRED".equals(action)
                        || "RECHARGE_NEW_SUCCESS".equals(action)
                        || "WITHDRAW_NEW_SUCCESS".equals(action)) {
                    refreshData(true);
                } else if ("ANFCT".equals(action)) {
                    if (SessionPrefs.getInstance().isLoggedIn()) {
                        loadUserAssetInfo(true);
                    }
                }
            }
        };
    }

    @Override
    protected IntentFilter createIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("LOGGED_USER_CHANGED");
        filter.addAction("ASSERT_INFO_CHANGED");
        filter.addAction("USER_CHECK_IN_SUCCESS");
        filter.addAction("RECHARGE_NEW_SUCCESS");
        filter.addAction("WITHDRAW_NEW_SUCCESS");
        filter.addAction("ACCESS_TOKEN_EXPIRED");
        filter.addAction("UPLOAD_AVATAR_SUCCESS");
        filter.addAction("COMPLETE_THE_RISK_ASSESSMENT");
        filter.addAction("ANFCT");
        return filter;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (SessionPrefs.getInstance().isLoggedIn()) {
                loadVipLevel(false);
                loadUserAssetInfo(true);
            }
            if (relegationState == 2) {
                showVipUpgradeDialog(pendingVipRelegation);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (null != popularItems) {
            switch (popularItems.get(position).type) {
                case 0: // 会员中心
                    openVipPage();
                    break;
                case 1: //召唤有礼
                    startActivity(new Intent(getMainActivity(), InviteFriendsNewActivity.class));
                    break;
            }
        }
    }


}
