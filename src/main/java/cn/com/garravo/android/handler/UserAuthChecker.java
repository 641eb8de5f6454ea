/*
 * Gates user actions on account setup by reading the session from SessionPrefs. It checks login,
 * then real-name authentication, then bank card binding, then trade password. At the first missing
 * step it sends the user to that step's activity and returns false; it returns true only when
 * every checked step is done. The public checks differ in which steps they cover and in whether
 * they show a toast, a confirm dialog or neither before navigating.
 */
package cn.com.garravo.android.handler;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import cn.com.garravo.android.R;
import cn.com.garravo.android.model.UserInfo;
import cn.com.garravo.android.ui.BindBankCardActivity;
import cn.com.garravo.android.ui.LoginActivity;
import cn.com.garravo.android.ui.RealnameAuthActivity;
import cn.com.garravo.android.ui.SetTradePasswordActivity;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.session.SessionPrefs;
import cn.com.garravo.android.view.ToastUtil;
import cn.com.garravo.android.view.dialog.AlertDialogHelper;

public class UserAuthChecker {

    private Context context;

    private UserAuthChecker(Context context) {
        this.context = context;
    }

    /**
     * Instances are created only here. The context is used both to start activities and to build
     * dialogs.
     */
    public static UserAuthChecker of(Context context) {
        return new UserAuthChecker(context);
    }

    /**
     * 某一步未完成
     *
     * @param clazz  需要去到的页面
     */
    private void showConfirmDialog(int resTip, final Class<?> clazz) {
        AlertDialogHelper.Builder builder = new AlertDialogHelper.Builder(context);
        builder.setMessage(resTip);
        // The dialog cannot be cancelled, so it closes only through one of its two buttons.
        builder.setCancelable(false);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Both buttons share this listener. Only a click whose id is R.id.right_button
                // opens clazz, and the dialog is dismissed in every case.
                switch (id) {
                    case R.id.right_button:
                        context.startActivity(new Intent(context, clazz));
                        break;
                }
                dialog.dismiss();
            }
        };
        builder.setLeftButton("取消", listener);
        builder.setRightButton("确定", listener);
        builder.create().show();

    }

    private void goRealnameAuth(boolean tips, boolean confirmFirst) {
        handleAuthRequirement(tips, confirmFirst, R.string.tips_user_realname_not_auth, RealnameAuthActivity.class);
    }

    /**
     * confirmFirst true asks first through the dialog; false opens the page immediately. With
     * tips, a toast with the same text is shown first.
     */
    private void handleAuthRequirement(boolean tips, boolean confirmFirst,
                                       final int resTips, Class<?> authPageClass) {
        if (tips) {
            // 给个友好提示
            ToastUtil.showRes(resTips);
        }
        if (confirmFirst) {
            showConfirmDialog(resTips, authPageClass);
        } else {
            context.startActivity(new Intent(context, authPageClass));
        }

    }

    /**
     * Login always opens at once, with no confirm dialog. The "return_back" extra is set to true
     * on the intent.
     */
    private void goLogin(boolean tips) {
        if (tips) {
            ToastUtil.showResShort(R.string.tips_not_logged_in);
        }
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("return_back", true);
        context.startActivity(intent);
    }

    private void goBindCard(boolean tips, boolean confirmFirst) {
        handleAuthRequirement(tips, confirmFirst, R.string.tips_user_not_bind_card, BindBankCardActivity.class);
    }

    private void goTradePassword(boolean tips, boolean confirmFirst) {
        handleAuthRequirement(tips, confirmFirst, R.string.tips_user_not_set_trade_password, SetTradePasswordActivity.class);
    }

    /**
     * Any missing step is offered through a confirm dialog without a toast. For example, a
     * logged-in user with real-name authentication but no bank card gets the bind-card dialog, and
     * the method returns false.
     */
    public boolean checkAll() {
        boolean result = false;
        UserInfo userInfo = SessionPrefs.getInstance().getSession();
        if (userInfo == null || StringUtils.isEmpty(userInfo.userName)) {
            goLogin(false);
        } else if (!userInfo.isPersonAuthed()) {
            // 未实名认证
            goRealnameAuth(false, true);
        } else if (!userInfo.isBankAuthed()) {
            // 未绑定银行卡
            goBindCard(false, true);
        } else if (!userInfo.isTradePasswordSet()) {
            // 未设置交易密码
            goTradePassword(false, true);
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Unlike the other checks, this one asks SessionPrefs.isLoggedIn instead of testing the
     * session's userName. It can also show a toast first.
     */
    public boolean requireLogin(boolean tips) {
        boolean result = false;
        if (!SessionPrefs.getInstance().isLoggedIn()) {
            goLogin(tips);
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Checks only login and real-name authentication.
     */
    public boolean checkRealname() {
        boolean result = false;
        UserInfo userInfo = SessionPrefs.getInstance().getSession();
        if (userInfo == null || StringUtils.isEmpty(userInfo.userName)) {
            goLogin(false);
        } else if (!userInfo.isPersonAuthed()) {
            // 未实名认证
            goRealnameAuth(false, true);
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Skips real-name authentication and bank card binding, and checks only login and trade
     * password.
     */
    public boolean checkTradePassword() {
        boolean result = false;
        UserInfo userInfo = SessionPrefs.getInstance().getSession();
        if (userInfo == null || StringUtils.isEmpty(userInfo.userName)) {
            goLogin(false);
        } else if (!userInfo.isTradePasswordSet()) {
            // 未设置交易密码
            goTradePassword(false, true);
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Same order as checkAll, but shows a toast and opens the page directly without asking.
     */
    public boolean checkAllWithPrompt() {
        boolean result = false;
        UserInfo userInfo = SessionPrefs.getInstance().getSession();
        if (userInfo == null || StringUtils.isEmpty(userInfo.userName)) {
            goLogin(false);
        } else if (!userInfo.isPersonAuthed()) {
            goRealnameAuth(true, false);
        } else if (!userInfo.isBankAuthed()) {
            goBindCard(true, false);
        } else if (!userInfo.isTradePasswordSet()) {
            goTradePassword(true, false);
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Same order again, with no toast and no dialog: the missing step's page opens immediately.
     */
    public boolean checkAllSilently() {
        boolean result = false;
        UserInfo userInfo = SessionPrefs.getInstance().getSession();
        if (userInfo == null || StringUtils.isEmpty(userInfo.userName)) {
            goLogin(false);
        } else if (!userInfo.isPersonAuthed()) {
            // 未实名认证
            goRealnameAuth(false, false);
        } else if (!userInfo.isBankAuthed()) {
            // 未绑定银行卡
            goBindCard(false, false);
        } else if (!userInfo.isTradePasswordSet()) {
            // 未设置交易密码
            goTradePassword(false, false);
        } else {
            result = true;
        }
        return result;
    }

    public boolean isLoggedIn() {
        return SessionPrefs.getInstance().isLoggedIn();
    }
}
