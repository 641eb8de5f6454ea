/*
 * Lets the user redeem a gift code, and lists their gifts in a one-tab pager holding a
 * UserGiftFragment. The redeem button passes three gates in order: a real-name check, which may
 * offer the auth screen instead, a non-empty input check, then the request itself. A successful
 * redeem shows the prize and broadcasts ACTIVE_CDKEY. Known redeem errors are shown in a failure
 * dialog built from ServiceError, and the callback is told to suppress its own tip for them.
 */
package cn.com.garravo.android.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import cn.com.garravo.android.HakimApp;
import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.pager.TabPagerAdapter;
import cn.com.garravo.android.fragment.FragmentTab;
import cn.com.garravo.android.model.UserInfo;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.base.BaseTitleBarFragmentActivity;
import cn.com.garravo.android.ui.fragment.UserGiftFragment;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.utils.session.SessionPrefs;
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
 * 礼物兑换页面
 */
public class GiftActivity extends BaseTitleBarFragmentActivity implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private EditText cdkeyInput;

    private void init() {
        getTitleBar().setTitle(R.string.tab_mine_my_gift);

        // 设置兑换码输入框
        this.cdkeyInput = findEditTextById(R.id.active_CDKEY_editText);

        // 设置ViewPager
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pagerAdapter = new TabPagerAdapter(this);
        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(pagerAdapter);
        // 设置Fragment
        UserGiftFragment userGiftFragment = new UserGiftFragment();
        List<FragmentTab> pageFragmentList = new ArrayList<FragmentTab>();

        pageFragmentList.add(new FragmentTab(userGiftFragment, "礼物"));
        // 填充Tab
        pagerAdapter.setTabs(pageFragmentList);

        // 兑换按钮
        ViewUtils.setOnClickListeners(this, this, new int[]{R.id.active_CDKEY_button});

        // 选中第一个Tab
        selectTab(0);
    }

    private void selectTab(int position) {
        viewPager.setCurrentItem(position);
        // Called directly because ViewPager does not report a selection when the requested item is
        // already current, as page 0 is right after setAdapter.
        onPageSelected(position);

    }

    // 弹出确认框
    private void showConfirmDialog(int message, final Class c) {
        final AlertDialogHelper.Builder builder = new AlertDialogHelper.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(false);

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the right (confirm) button starts the target activity; both buttons dismiss
                // the dialog, and setCancelable(false) leaves them as the only way out.
                if (which == R.id.right_button) {
                    Intent intent = new Intent(GiftActivity.this, c);
                    startActivity(intent);
                }
                dialog.dismiss();
            }
        };
        builder.setLeftButton("取消", listener);
        builder.setRightButton("确定", listener);
        builder.create().show();
    }

    // 显示兑换成功的对话框.显示奖品.
    private void showRewardDialog(ActiveRedeemCodeView view) {
        String goodsName = view.getGoodsName();
        int type = view.type;
        ExchangeCouponDialog dialog = new ExchangeCouponDialog(this);
        dialog.setResultNote("恭喜您获得" + goodsName);
        // Voucher and rate-voucher prizes show packetMoney as an amount, a present shows its
        // image, and any other type hides the red-packet area.
        if (type == RedeemType.VOUCHER.getCode() || type == RedeemType.RATEVOUCHER.getCode()) {
            dialog.setRedPacketAmount(view.packetMoney + "");
        } else if (type == RedeemType.PRESENT.getCode()) {
            dialog.showRedPacket(view.imageUrl);
        } else {
            dialog.hideRedPacket();
        }
        dialog.show();
    }

    private void showRedeemError(Integer retCode) {
        ExchangeCouponDialog dialog = new ExchangeCouponDialog(this);
        dialog.hideRedPacket();
        dialog.setTitle("兑换失败!");
        ServiceError error = ServiceError.parse(retCode);
        dialog.setResultNote(error.comment);
        // The hotline lines are added for every error except a non-existent code.
        if (retCode.intValue() != ServiceError.REDEEM_NON_EXISTENT_ERROR.value) {
            dialog.setAddNote1("详情咨询客服热线");
            dialog.setAddNote2(R.string.service_tel);
        }
        dialog.show();
    }

    private void submitRedeemCode() {
        if (!validateCodeInput()) {
            // 兑换码为空
            return;
        }
        sendRedeemRequest();

    }

    private void sendRedeemRequest() {
        ActiveRedeemCodeParameter param = new ActiveRedeemCodeParameter();
        final String code = cdkeyInput.getText().toString();
        param.setCode(code); // 兑换码
        // The code text doubles as the loading message shown while the request runs.
        showLoadingNonCancelable(code);

        getActivityHelper().activeRedeemCode(param, new ApiCallback<ActiveRedeemResult>(ActiveRedeemResult.class) {
            @Override
            public void onFinish() {
                GiftActivity.this.hideLoading();
                super.onFinish();
            }

            @Override
            public void onSuccess(ActiveRedeemResult result) {
                // Failed results arrive here too and go to showRedeemError; a success without data
                // shows nothing and sends no broadcast.
                if (result.isSuccess()) {
                    ActiveRedeemCodeView data = result.getData();
                    if (data != null) {
                        showRewardDialog(data);
                        HakimApp.broadcastAction("ACTIVE_CDKEY");
                    }
                } else {
                    showRedeemError(result.getRetCode());
                }
            }

            @Override
            public void onFailure(Exception e) {
                super.showRequestError();
            }

            @Override
            protected boolean suppressErrorTip(ActiveRedeemResult result) {
                // True only for failed results carrying one of these four redeem codes, which
                // showRedeemError presents in its own dialog; other failures are left to the
                // callback's default handling.
                return result.isFailed()
                        && (result.getRetCode().intValue() == ServiceError.REDEEM_ALREADYUSED_ERROR.value
                        || result.getRetCode().intValue() == ServiceError.REDEEM_NON_EXISTENT_ERROR.value
                        || result.getRetCode().intValue() == ServiceError.REDEEM_ERROR_TIMES_LIMIT_ERROR.value
                        || result.getRetCode().intValue() == ServiceError.REDEEM_EXPIRE_ERROR.value);
            }

        });
    }

    private boolean validateCodeInput() {
        String cdkey = this.cdkeyInput.getText().toString();
        if (StringUtils.isNotEmpty(cdkey)) {
            return true;
        } else {
            ToastUtil.showText("请输入兑换码");
            return false;
        }
    }

    /**
     * Checks whether the user has passed realname auth.
     */
    private boolean checkRealnameAuth() {
        UserInfo user = SessionPrefs.getInstance().getSession();
        // A missing session passes the check, so only a logged-in user without real-name auth is
        // stopped and offered RealnameAuthActivity.
        if (user == null || user.isPersonAuthed()) {
            return true;
        } else {// 未实名认证，弹出框提示实名认证
            showConfirmDialog(R.string.tips_user_realname_not_auth, RealnameAuthActivity.class);
            return false;
        }
    }

    @Override
    public void onClickSafe(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.active_CDKEY_button:
                if (checkRealnameAuth()) {
                    //检查了是否实名认证过,没实名认证不可以进行后面的操作
                    submitRedeemCode();
                }
                break;
            default:
                break;
        }
        // Runs for every click, including the redeem button after it has been handled above.
        super.onClickSafe(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setupContent(savedInstanceState, R.layout.activity_gift);
        init();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
