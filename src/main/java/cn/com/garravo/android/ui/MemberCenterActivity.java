/*
 * Shows the member-center screen, but only while the "vip_status" switch is on. It reads the
 * session user, then sends two requests that can finish in either order: the VIP level (balance,
 * icon and progress) and the level details (pages of the pager). Each of the two callbacks moves
 * the pager to the user's level page if the other result is already in. The balance, in units of
 * ten thousand, is mapped onto a progress value used for both the bar and the cursor. Layout
 * listeners then place the tick labels, measure widths and animate the result. The eye icon flips
 * a per-user CommonPrefs flag that masks the balance.
 */
package cn.com.garravo.android.ui;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.MemberCenterPageAdapter;
import cn.com.garravo.android.handler.ConfigUrlLoader;
import cn.com.garravo.android.model.UserInfo;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;
import cn.com.garravo.android.utils.DensityUtils;
import cn.com.garravo.android.utils.ImageLoader;
import cn.com.garravo.android.utils.IntentLauncher;
import cn.com.garravo.android.utils.NumberUtils;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.utils.session.CommonPrefs;
import cn.com.garravo.android.utils.session.SessionPrefs;
import cn.com.garravo.android.utils.session.SwitchPrefs;
import cn.com.garravo.android.view.ScalePageTransformer;

import com.garravo.dyc.api.account.param.GetUserVipLevelDetailInfoParameter;
import com.garravo.dyc.api.account.param.GetUserVipLevelParameter;
import com.garravo.dyc.api.account.result.GetUserVipLevelDetailInfoResult;
import com.garravo.dyc.api.account.result.GetUserVipLevelResult;
import com.garravo.dyc.api.entityview.UserVipLevelDetailInfoView;
import com.garravo.dyc.api.entityview.UserVipLevelView;

import java.util.List;

/**
 * 会员中心
 */
public class MemberCenterActivity extends BaseTitleBarActivity implements ViewPager.OnPageChangeListener {

    /**
     * Key in vipLevel.detailMap whose value is used as the VIP icon URL.
     */
    private static final String PICTURE_URL_KEY = "pictureUrl";

    /**
     * 上下文属性
     */
    private List<UserVipLevelDetailInfoView> levelDetails;
    /**
     * Session user read in loadUser; when it is null the activity has already been finished and no
     * request is sent.
     */
    private UserInfo user;
    /**
     * Stays null until a successful VIP level response arrives; loadLevelDetails and
     * toggleBalanceVisibility both read it.
     */
    private UserVipLevelView vipLevel;
    /**
     * Cached copy of the per-user CommonPrefs flag; every method that uses it re-reads the flag
     * first.
     */
    private boolean balanceHidden;

    /**
     * 视图属性
     */
    private ViewPager pager;
    private LinearLayout levelMoneyLayout;
    private TextView expectBalanceText, phoneText;
    private ImageView desensitizationIcon, vipIcon;
    private ImageView cursorIcon;
    private ProgressBar progressBar;
    private TextView v1Text, level0Text, level1Text, level2Text, level3Text, level4Text, level5Text;

    /**
     * 层级与滑动属性
     */
    private MemberCenterPageAdapter levelAdapter;
    /**
     * Pixel widths filled in by the layout listeners, plus the progress from computeProgress (0 to
     * 610), which the cursor offset scales as a share of 700.
     */
    private int level0Width, cursorWidth, progressBarWidth, progress;

    /**
     * 返回进行中的进度值
     *
     * @param expectBalance 预期余额(单位：万)
     * @return 进行中的进度值
     */
    private int computeProgress(double expectBalance) {
        // A zero balance returns early and leaves every label color untouched; a negative one
        // fails every band test below and also returns 0.
        int progress = 0;
        if (expectBalance == 0) {
            return progress;
        }

        // level holds the lower bound of the current band and is reassigned inside each else-if
        // test before the comparison, so percent is measured from that band's own start. The bands
        // are [0,2), [2,5), [5,10), [10,25), [25,50), [50,100) and 100 or more, and each full band
        // adds 100.
        double level = 0;
        if (expectBalance >= level && expectBalance < 2) {
            // Only the label of the band being filled is dimmed; labels further up keep whatever
            // color they already have.
            dimLevels(level0Text);
            double percent = (expectBalance - level) / 2;
            // For example, 1.5 gives (1.5 - 0) / 2 = 0.75, which is progress 75.
            progress = (int) (percent * 100);
        } else if (expectBalance >= (level = 2) && expectBalance < 5) {
            dimLevels(level1Text);
            highlightLevels(level0Text);
            double percent = (expectBalance - level) / 3;
            // For example, 3.5 gives (3.5 - 2) / 3 = 0.5, so progress is 100 + 50 = 150.
            progress = (int) (100 + percent * 100);
        } else if (expectBalance >= (level = 5) && expectBalance < 10) {
            dimLevels(level2Text);
            highlightLevels(level0Text, level1Text);
            double percent = (expectBalance - level) / 5;
            progress = (int) (200 + percent * 100);
        } else if (expectBalance >= (level = 10) && expectBalance < 25) {
            dimLevels(level3Text);
            highlightLevels(level0Text, level1Text, level2Text);
            double percent = (expectBalance - level) / 15;
            // For example, 12 gives (12 - 10) / 15 ≈ 0.133, and the int cast truncates 313.3 to
            // progress 313.
            progress = (int) (300 + percent * 100);
        } else if (expectBalance >= (level = 25) && expectBalance < 50) {
            dimLevels(level4Text);
            highlightLevels(level0Text, level1Text, level2Text, level3Text);
            double percent = (expectBalance - level) / 25;
            progress = (int) (400 + percent * 100);
        } else if (expectBalance >= (level = 50) && expectBalance < 100) {
            dimLevels(level5Text);
            highlightLevels(level0Text, level1Text, level2Text, level3Text, level4Text);
            double percent = (expectBalance - level) / 50;
            progress = (int) (500 + percent * 100);
        } else if (expectBalance >= (level = 100)) {
            // At 100 or more every label is highlighted and progress is fixed at 610 rather than
            // continuing the 100-per-band pattern.
            highlightLevels(level0Text, level1Text, level2Text, level3Text, level4Text, level5Text);
            progress = 610;
        }
        return progress;
    }

    /**
     * 初始化
     */
    @TargetApi(12)
    private void init() {
        pager = (ViewPager) findViewById(R.id.vp_member);
        // Three pages on each side of the current one stay created while ScalePageTransformer
        // scales them during a swipe.
        pager.setOffscreenPageLimit(3);
        pager.addOnPageChangeListener(this);
        pager.setPageTransformer(false, new ScalePageTransformer());

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        cursorIcon = findImageViewById(R.id.iv_cursor);
        v1Text = findTextViewById(R.id.tv_v1);
        level0Text = findTextViewById(R.id.tv_level_v0);
        level1Text = findTextViewById(R.id.tv_level_v1);
        level2Text = findTextViewById(R.id.tv_level_v2);
        level3Text = findTextViewById(R.id.tv_level_v3);
        level4Text = findTextViewById(R.id.tv_level_v4);
        level5Text = findTextViewById(R.id.tv_level_v5);

        desensitizationIcon = findImageViewById(R.id.iv_desensitization);
        expectBalanceText = findTextViewById(R.id.tv_expectBalance);
        phoneText = findTextViewById(R.id.tv_user_phone_number);
        vipIcon = findImageViewById(R.id.iv_vip_icon);

        levelMoneyLayout = (LinearLayout) findViewById(R.id.ll_level_money);

        // Both icons report their clicks to onClickSafe through this activity.
        ViewUtils.setOnClickListeners(this, this, new int[]{R.id.iv_desensitization, R.id.iv_member_detail_info});
    }

    /**
     * 动画展示进度
     *
     * @param value 光标偏移量
     */
    private void animateProgress(int value) {
        // The cursor slides from 0 to value pixels while the bar animates from 0 to the progress
        // field, both over 1.5 s. progress must already be set, which showVipLevel does before the
        // layout listeners are registered.
        ObjectAnimator animator = ObjectAnimator.ofFloat(cursorIcon, "translationX", 0.0f, value);
        animator.setDuration(1500);
        animator.start();

        ObjectAnimator animator1 = ObjectAnimator.ofInt(progressBar, "progress", 0, progress);
        animator1.setDuration(1500);
        animator1.start();
    }

    /**
     * 展示会员信息
     *
     * @param vipLevel 会员
     */
    private void showVipLevel(UserVipLevelView vipLevel) {
        // Shows the amount row that the failure paths in loadVipLevel hide.
        levelMoneyLayout.setVisibility(View.VISIBLE);

        // LEVEL
        double money = NumberUtils.divide(vipLevel.expectBalance.doubleValue(), 10000);
        // expectBalance is divided by 10000, so 35000 becomes 3.5 and then progress 150.
        progress = computeProgress(money);
        // Registered after progress is computed, because the progress bar listener reads it.
        layoutLevelLabels();
        // The flag picks masked or plain formatting, each with 2 decimals.
        balanceHidden = CommonPrefs.getInstance().hasFlag(user.email);
        if (balanceHidden) {
            expectBalanceText.setText(StringUtils.formatAmountMasked(vipLevel.expectBalance, 2, true));
        } else {
            expectBalanceText.setText(StringUtils.formatNumber(vipLevel.expectBalance, 2, true));
        }
        // The icon URL is taken from detailMap, with ic_vip_normal passed as the default drawable.
        ImageLoader.loadImage(this, StringUtils.asString(vipLevel.detailMap.get(PICTURE_URL_KEY)), vipIcon, R.drawable.ic_vip_normal);

    }

    /**
     * 加载会员详情信息
     *
     * @param specialLoad 直接加载
     * @param level       vip等级
     */
    private void loadLevelDetails(final boolean specialLoad, final int level) {
        // The loading indicator is hidden again in onFinish.
        showLoadingNonCancelable("");

        GetUserVipLevelDetailInfoParameter param = new GetUserVipLevelDetailInfoParameter();
        // The parameter object is sent with no fields set.
        getActivityHelper().getUserVipLevelDetailInfo(param, new ApiCallback<GetUserVipLevelDetailInfoResult>(GetUserVipLevelDetailInfoResult.class) {

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }

            @Override
            public void onSuccess(GetUserVipLevelDetailInfoResult data) {
                // A null or empty list leaves the existing adapter and the current page unchanged.
                levelDetails = data.getData();
                if (levelDetails != null && levelDetails.size() > 0) {
                    // A new adapter is built on every success. Its callback can call this method
                    // again with specialLoad false, so choosing a level rebuilds the pages and
                    // jumps to that index.
                    levelAdapter = new MemberCenterPageAdapter(MemberCenterActivity.this,
                            R.layout.viewpager_member_level_item, levelDetails, levelClickListener);
                    pager.setAdapter(levelAdapter);
                    if (specialLoad) {
                        int index = 0;
                        // Server level 1 maps to page 0. If vipLevel has not arrived yet, its
                        // callback moves the pager later; if its level is null or below 1, the
                        // first page is shown.
                        if (vipLevel != null && vipLevel.level != null && vipLevel.level >= 1) {
                            index = vipLevel.level - 1;
                        }
                        pager.setCurrentItem(index);
                    } else {
                        // In this path level is already a page index and is used unchanged.
                        pager.setCurrentItem(level);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                // On failure only an error is shown; the pager keeps its previous state.
                super.showRequestError();
            }

        });
    }

    /**
     * 高亮V
     */
    private void highlightLevels(TextView... levelTexts) {
        // Null entries are skipped, so callers can pass labels freely.
        for (TextView levelText : levelTexts) {
            if (levelText != null) {
                levelText.setTextColor(getResources().getColor(R.color.common_text_color_white));
            }
        }
    }

    /**
     * 暗化V
     */
    private void dimLevels(TextView... levelTexts) {
        for (TextView levelText : levelTexts) {
            if (levelText != null) {
                levelText.setTextColor(getResources().getColor(R.color.member_ship_vip_level_dark_black));
            }
        }
    }

    /**
     * 非属性初始化
     */
    private void loadData() {
        // loadUser finishes the activity when there is no session and leaves user null, so nothing
        // is requested then.
        loadUser();
        if (user == null) {
            return;
        }

        // Both requests are sent at once and nothing orders their callbacks.
        loadVipLevel();

        // true makes the details callback choose the page from vipLevel, not from the level
        // argument.
        loadLevelDetails(true, 0);
    }

    /**
     * 加载会员层级
     */
    private void loadVipLevel() {
        showLoadingNonCancelable("");

        final GetUserVipLevelParameter param = new GetUserVipLevelParameter();
        getActivityHelper().getUserVipLevel(param, new ApiCallback<GetUserVipLevelResult>(GetUserVipLevelResult.class) {

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }

            @Override
            public void onSuccess(GetUserVipLevelResult data) {
                // A response that is not a success hides the amount row and leaves vipLevel as it
                // was, null on first load.
                if (data.isSuccess()) {
                    vipLevel = data.getData();
                    if (vipLevel != null) {
                        showVipLevel(vipLevel);
                        // This only runs when the details arrived first. For example, level 3
                        // selects page 2.
                        if (levelAdapter != null && vipLevel.level != null && vipLevel.level >= 1) {
                            pager.setCurrentItem(vipLevel.level - 1);
                        }
                    }
                } else {
                    levelMoneyLayout.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(Exception e) {
                levelMoneyLayout.setVisibility(View.INVISIBLE);
                super.showRequestError();
            }

            @Override
            public void onNoNetwork() {
                super.onNoNetwork();
                levelMoneyLayout.setVisibility(View.INVISIBLE);
            }

        });
    }

    /**
     * 加载本地用户信息
     */
    private void loadUser() {
        // With no session the activity finishes and no views are filled.
        user = SessionPrefs.getInstance().getSession();
        if (user == null) {
            finish();
            return;
        }

        // The phone label is filled with the user's email.
        phoneText.setText(user.email);

        // Until the balance arrives, the text is "****" when masked and empty otherwise;
        // showVipLevel replaces it later.
        balanceHidden = CommonPrefs.getInstance().hasFlag(user.email);
        if (balanceHidden) {
            desensitizationIcon.setImageResource(R.drawable.ic_member_eye_not_see);
            expectBalanceText.setText("****");
        } else {
            desensitizationIcon.setImageResource(R.drawable.ic_member_eye_see);
            expectBalanceText.setText("");
        }

    }

    /**
     * 切换预期金额隐藏
     */
    private void toggleBalanceVisibility() {
        // The stored flag, not the field, decides the current state, and it is then written back
        // flipped. The text uses vipLevel.expectBalance, so a VIP level response must already have
        // arrived.
        balanceHidden = CommonPrefs.getInstance().hasFlag(user.email);
        if (balanceHidden) {
            desensitizationIcon.setImageResource(R.drawable.ic_member_eye_see);
            // Clearing the flag shows the plain amount, and the icon switches to the open eye to
            // match.
            CommonPrefs.getInstance().setFlag(user.email, false);
            expectBalanceText.setText(StringUtils.formatNumber(vipLevel.expectBalance, 2, true));
        } else {
            desensitizationIcon.setImageResource(R.drawable.ic_member_eye_not_see);
            CommonPrefs.getInstance().setFlag(user.email, true);
            expectBalanceText.setText(StringUtils.formatAmountMasked(vipLevel.expectBalance, 2, true));
        }
    }

    /**
     * 布局层级标签
     */
    private void layoutLevelLabels() {

        // 0级图标
        level0Text.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Runs once level0Text has a measured width. removeOnGlobalLayoutListener needs API
            // 16, hence the annotation.
            @TargetApi(16)
            @Override
            public void onGlobalLayout() {
                // Each tick label gets a left margin in a LinearLayout, so the margin is measured
                // from the end of the previous label. It is the slot width minus half-widths of
                // neighbouring labels. For example, level0Width 100 and v1Width 20 give tv_v1 a
                // margin of 100 - 20 - 10 = 70.
                level0Width = level0Text.getMeasuredWidth();
                float v1Width = v1Text.getPaint().measureText(v1Text.getText().toString());
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params1.setMargins(level0Width - (int) v1Width - (int) v1Width / 2, 0, 0, 0);
                v1Text.setLayoutParams(params1);

                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // With the same widths and 1 dp = 2 px, tv_v2 gets 100 - (10 + 4) = 86.
                params2.setMargins(level0Width - ((int) v1Width / 2 + DensityUtils.dip2px(MemberCenterActivity.this, 1) * 2), 0, 0, 0);
                findTextViewById(R.id.tv_v2).setLayoutParams(params2);

                float v3Width = findTextViewById(R.id.tv_v3).getPaint().measureText(findTextViewById(R.id.tv_v3).getText().toString());
                LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params3.setMargins(level0Width - (int) v1Width / 2 - (int) v3Width / 2, 0, 0, 0);
                findTextViewById(R.id.tv_v3).setLayoutParams(params3);

                float v4Width = findTextViewById(R.id.tv_v4).getPaint().measureText(findTextViewById(R.id.tv_v4).getText().toString());
                LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params4.setMargins(level0Width - (int) v3Width / 2 - ((int) v4Width / 2 - DensityUtils.dip2px(MemberCenterActivity.this, 1)), 0, 0, 0);
                findTextViewById(R.id.tv_v4).setLayoutParams(params4);

                float v5Width = findTextViewById(R.id.tv_v5).getPaint().measureText(findTextViewById(R.id.tv_v5).getText().toString());
                LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params5.setMargins(level0Width - (int) v4Width / 2 - ((int) v5Width / 2 - DensityUtils.dip2px(MemberCenterActivity.this, 1)), 0, 0, 0);
                findTextViewById(R.id.tv_v5).setLayoutParams(params5);

                float v6Width = findTextViewById(R.id.tv_v6).getPaint().measureText(findTextViewById(R.id.tv_v6).getText().toString());
                LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params6.setMargins(level0Width - (int) v5Width / 2 - ((int) v6Width / 2 - DensityUtils.dip2px(MemberCenterActivity.this, 1)), 0, 0, 0);
                findTextViewById(R.id.tv_v6).setLayoutParams(params6);

                // The listener removes itself, because setting layout params causes another layout
                // pass that would otherwise run it again.
                level0Text.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        cursorIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(16)
            @Override
            public void onGlobalLayout() {
                // Read later by the progress bar listener; while it is still 0, the cursor is not
                // shifted back by half its width.
                cursorWidth = cursorIcon.getMeasuredWidth();
                cursorIcon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        progressBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(16)
            @Override
            public void onGlobalLayout() {
                progressBarWidth = progressBar.getMeasuredWidth();
                LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Multiplying before dividing keeps integer precision. For example, a 700 px bar,
                // progress 150 and a 20 px cursor give 150 - 10 = 140.
                int value = (progressBarWidth * progress / 700) - cursorWidth / 2;
                params7.setMargins(value, 0, 0, 0);
                // params7 is only used to carry the offset; its leftMargin equals value.
                animateProgress(params7.leftMargin);
                progressBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * 监听会员某层级
     */
    private final MemberCenterPageAdapter.VipLevelCallback levelClickListener = new MemberCenterPageAdapter.VipLevelCallback() {

        @Override
        public void onVipLevelChanged(int currentIndex) {
            // The adapter passes a page index, which is reloaded and then selected.
            loadLevelDetails(false, currentIndex);

        }

        @Override
        public void onDialogConfirmed() {
        }

    };


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Below API 19, every scroll step redraws the whole member_center_layout.
        if (Build.VERSION.SDK_INT < 19) {
            findViewById(R.id.member_center_layout).invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClickSafe(View view) {

        IntentLauncher launcher = new IntentLauncher(this);
        switch (view.getId()) {
            case R.id.iv_member_detail_info:
                launcher.openWebviewWithType(ConfigUrlLoader.ConfigUrlType.memberCenterRuleUrl, "会员中心");
                break;

            case R.id.iv_desensitization:
                toggleBalanceVisibility();
                break;

            default:
                // Ids not handled here go to the base class.
                super.onClickSafe(view);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setupTitledContent(savedInstanceState, R.layout.activity_member_center, R.string.title_member_center);
        // When the switch is off the activity finishes right after the layout is set, so no views
        // are looked up and nothing is loaded.
        if (!SwitchPrefs.getInstance().getSwitch("vip_status")) {
            finish();
        } else {
            // init must run before loadData, whose callbacks use the views it looks
            // up.
            init();
            loadData();
        }

    }

}
