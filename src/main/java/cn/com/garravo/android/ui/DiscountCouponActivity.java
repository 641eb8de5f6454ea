/*
 * Shows two coupon pages, labelled 抵用券 and 加息券, in a ViewPager kept in step with a two-button
 * radio group, and redeems a typed code. tabIndexToButtonId links page indexes and radio button
 * ids in both directions. onCheckedChanged moves the pager, and onPageSelected checks the matching
 * button. Tapping the redeem button first checks real-name authentication and offers
 * RealnameAuthActivity if needed, then requires a non-empty code, then sends activeRedeemCode. A
 * successful result shows a reward dialog and broadcasts "ACTIVE_CDKEY"; a failed result shows an
 * error dialog.
 */
package cn.com.garravo.android.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import cn.com.garravo.android.HakimApp;
import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.pager.TabPagerAdapter;
import cn.com.garravo.android.fragment.FragmentTab;
import cn.com.garravo.android.model.UserInfo;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.base.BaseTitleBarFragmentActivity;
import cn.com.garravo.android.ui.fragment.DiscountCouponFragment;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.utils.session.SessionPrefs;
import cn.com.garravo.android.view.SymmetricalRadioGroup;
import cn.com.garravo.android.view.ToastUtil;
import cn.com.garravo.android.view.dialog.AlertDialogHelper;
import cn.com.garravo.android.view.dialog.ExchangeCouponDialog;

import com.garravo.dyc.api.base.ServiceError;
import com.garravo.dyc.api.constants.status.RedeemType;
import com.garravo.dyc.api.entityview.ActiveRedeemCodeView;
import com.garravo.dyc.api.redeem.param.ActiveRedeemCodeParameter;
import com.garravo.dyc.api.redeem.result.ActiveRedeemResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own page-change and checked-change listener, so the pager and the radio
 * group each notify it.
 */
public class DiscountCouponActivity extends BaseTitleBarFragmentActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
    public static final String EXTRA_ACTION_DISCOUNT_COUPON = "action_to_discount_coupon_activity";

    private SymmetricalRadioGroup couponRadioGroup;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private EditText cdkeyEditText;

    /**
     * Keys are page indexes 0 and 1 with radio button ids as values, filled in initViews.
     */
    private SparseIntArray tabIndexToButtonId;

    private void init() {

    }

    /**
     * Calls onPageSelected directly so the matching radio button is checked without depending on
     * the pager's callback.
     */
    private void selectPage(int pageIndex) {
        viewPager.setCurrentItem(pageIndex);
        onPageSelected(pageIndex);
    }

    /**
     * The dialog cannot be cancelled by touching outside it. Both buttons dismiss it, and each
     * opens target for a result with REQUEST_CODE only when the click's which equals
     * R.id.right_button.
     */
    private void showConfirmDialog(int titleId, final Class target) {
        AlertDialogHelper.Builder builder = new AlertDialogHelper.Builder(this);

        builder.setTitle(titleId);
        builder.setCancelable(false);
        builder.setLeftButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                if (which == R.id.right_button) {
                    startActivityForResult(new Intent(DiscountCouponActivity.this, target), REQUEST_CODE);
                }
                dialog.dismiss();
            }
        });

        builder.setRightButton("确定",  new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                if (which == R.id.right_button) {
                    startActivityForResult(new Intent(DiscountCouponActivity.this, target), REQUEST_CODE);
                }
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * Voucher and rate-voucher rewards show packetMoney as the amount, presents show the reward
     * image, and any other type hides the red-packet area.
     */
    private void showRedeemReward(ActiveRedeemCodeView reward) {
        String title = "恭喜您" + "获得" + reward.getGoodsName();

        int type = reward.type;

        final ExchangeCouponDialog dialog = new ExchangeCouponDialog(this);
        dialog.setResultNote(title);

        if (type == RedeemType.VOUCHER.getCode()//代金券
                || type == RedeemType.RATEVOUCHER.getCode()) {//加息券
            dialog.setRedPacketAmount("" + reward.packetMoney);
        } else if (type == RedeemType.PRESENT.getCode()) {//赠品
            dialog.showRedPacket(reward.imageUrl);
        } else {
            dialog.hideRedPacket();
        }

        dialog.show();
    }

    /**
     * The message comes from ServiceError.parse(errorCode).comment. The hotline notes are added
     * for every code except REDEEM_NON_EXISTENT_ERROR.
     */
    private void showRedeemError(Integer errorCode) {
        ExchangeCouponDialog dialog = new ExchangeCouponDialog(this);
        dialog.hideRedPacket();
        dialog.setTitle("兑换失败!");
        dialog.setResultNote(ServiceError.parse(errorCode).comment);

        if (errorCode != ServiceError.REDEEM_NON_EXISTENT_ERROR.value) {
            dialog.setAddNote1("详情咨询客服热线");
            dialog.setAddNote2(R.string.service_tel);
        }

        dialog.show();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
            final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Maps a checked radio button id to its page index through indexOfButton.
     */
    private void selectPageForButton(int checkedId) {
        viewPager.setCurrentItem(indexOfButton(checkedId));
    }

    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId) {
        selectPageForButton(checkedId);
    }

    @Override
    public void onClickSafe(final View v) {
        // A failed auth check shows the confirm dialog and sends no request. super.onClickSafe
        // still runs afterwards, also for this button.
        if (v.getId() == R.id.active_CDKEY_button) {
            if (checkRealnameAuth()) {
                submitRedeemCode();
            }
        }

        super.onClickSafe(v);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // initViews looks up views, so it must follow setupContent.
        super.setupContent(savedInstanceState, R.layout.activity_discount_coupon);
        initViews();
        init();
    }

    /**
     * The map, the adapter tabs and the radio group must all be in place before the final
     * selectPage(0), because onPageSelected looks up the button for page 0.
     */
    private void initViews() {
        getTitleBar().setTitle(R.string.tab_mine_my_gift_bag);

        couponRadioGroup = (SymmetricalRadioGroup) findViewById(R.id.coupon_radio_group);
        couponRadioGroup.setOnCheckedChangeListener(this);
        couponRadioGroup.setLeftButtonBackgroundResId(R.drawable.radio_button_bg_left_huobao);
        couponRadioGroup.setRightButtonBackgroundResId(R.drawable.radio_button_bg_right_huobao);
        couponRadioGroup.updateBackgrounds();

        cdkeyEditText = findEditTextById(R.id.active_CDKEY_editText);

        // Index 0 maps to the vouchers button and 1 to the gift button, matching the order in
        // which tabs are added below.
        tabIndexToButtonId = new SparseIntArray(2);
        tabIndexToButtonId.put(0, R.id.coupon_radio_button_Vouchers);
        tabIndexToButtonId.put(1, R.id.coupon_radio_button_gift);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pagerAdapter = new TabPagerAdapter(this);
        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(pagerAdapter);

        DiscountCouponFragment redPacketFragment = DiscountCouponFragment.create(DiscountCouponFragment.TAB_ONE);
        DiscountCouponFragment interestRateFragment = DiscountCouponFragment.create(DiscountCouponFragment.TAB_THREE);
        List<FragmentTab> tabs = new ArrayList<FragmentTab>();
        tabs.add(new FragmentTab(redPacketFragment, "抵用券"));
        tabs.add(new FragmentTab(interestRateFragment, "加息券"));
        pagerAdapter.setTabs(tabs);

        // Only the redeem button is wired here; the radio buttons report through the group's
        // listener.
        ViewUtils.setOnClickListeners(this, this, R.id.active_CDKEY_button);

        selectPage(0);
    }

    /**
     * get(i) looks up by key, which works as a position lookup because the keys are exactly
     * 0..size-1. Returns -1 for an id that is not in the map.
     */
    private int indexOfButton(int buttonId) {
        for (int i = 0; i < tabIndexToButtonId.size(); i++) {
            if (buttonId == tabIndexToButtonId.get(i)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns -1 for a page index with no mapped button.
     */
    private int buttonIdForPage(int page) {
        return tabIndexToButtonId.get(page, -1);
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset,
            final int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(final int position) {
        couponRadioGroup.check(buttonIdForPage(position));
    }

    @Override
    public void onPageScrollStateChanged(final int state) {

    }

    /**
     * Returns true when there is no cached session or the user is authenticated. It returns false,
     * after showing the prompt, only when a session exists but lacks real-name auth.
     */
    private boolean checkRealnameAuth() {
        UserInfo cachedInfo = SessionPrefs.getInstance().getSession();
        boolean userAuthOk = true;
        if (cachedInfo != null && !cachedInfo.isPersonAuthed()) {
            userAuthOk = false;
            showConfirmDialog(R.string.tips_user_realname_not_auth, RealnameAuthActivity.class);
        }

        return userAuthOk;
    }

    /* 兑换 */
    private void submitRedeemCode() {
        if (isCodeInputValid()) {
            sendRedeemRequest();
        }
    }

    private void sendRedeemRequest() {
        ActiveRedeemCodeParameter param = new ActiveRedeemCodeParameter();
        // The code is read again here, after isCodeInputValid has accepted it.
        String cdkey = cdkeyEditText.getText().toString();
        param.setCode(cdkey);
        showLoadingNonCancelable(cdkey);

        getActivityHelper().activeRedeemCode(param, new ApiCallback<ActiveRedeemResult>(ActiveRedeemResult.class) {
            @Override
            public void onFinish() {
                // Hiding the loading indicator in onFinish removes it whatever the outcome of the
                // request.
                hideLoading();
                super.onFinish();
            }

            @Override
            public void onSuccess(ActiveRedeemResult result) {
                if (result.isSuccess()) {
                    ActiveRedeemCodeView data = result.getData();
                    // A successful result without data shows nothing and sends no broadcast.
                    if (data != null) {
                        showRedeemReward(data);
                        HakimApp.broadcastAction("ACTIVE_CDKEY");
                    }
                } else {
                    showRedeemError(result.getRetCode());
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.showRequestError();
            }

            @Override
            protected boolean suppressErrorTip(ActiveRedeemResult result) {
                // True only for a failed result whose code is one of the four redeem errors:
                // already used, non-existent, too many attempts or expired.
                return result.isFailed()
                        && (result.getRetCode() == ServiceError.REDEEM_ALREADYUSED_ERROR.value
                                || result.getRetCode() == ServiceError.REDEEM_NON_EXISTENT_ERROR.value
                                || result.getRetCode() == ServiceError.REDEEM_ERROR_TIMES_LIMIT_ERROR.value
                                || result.getRetCode() == ServiceError.REDEEM_EXPIRE_ERROR.value);
            }
        });
    }

    private boolean isCodeInputValid() {
        String code = cdkeyEditText.getText().toString();

        // An empty code shows a toast and returns false, so no request is sent.
        if (StringUtils.isNotEmpty(code)) {
            return true;
        } else {
            ToastUtil.showText("请输入兑换码");
        }

        return false;
    }

    /**
     * Passed with the activity started from showConfirmDialog; onActivityResult only delegates to
     * the base class.
     */
    private final int REQUEST_CODE = 1001;

}
