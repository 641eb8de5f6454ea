/*
 * Collects a real name and an ID card number, checks them locally, and submits them to the server
 * for real-name verification. On success it refreshes the stored account info and finishes with
 * RESULT_OK. When the server reports USER_REALNAME_ERROR_NUM_GT_SPECIFY, it shows an
 * AlertTipsDialog whose icon a CountdownHandler steps down once a second before dismissing it. The
 * handler reaches the activity through a WeakReference and shares the countdownDialog field with
 * it. Dismissing that dialog, by countdown or by the user, logs out if someone is logged in, and
 * then returns home: app data is cleared, a user change is broadcast and MainActivity opens on the
 * home tab.
 */
package cn.com.garravo.android.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import cn.com.garravo.android.HakimApp;
import cn.com.garravo.android.R;
import cn.com.garravo.android.handler.UserAuthChecker;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;
import cn.com.garravo.android.utils.AccountUtils;
import cn.com.garravo.android.utils.AppUtils;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.utils.session.SessionPrefs;
import cn.com.garravo.android.view.ToastUtil;
import cn.com.garravo.android.view.dialog.AlertTipsDialog;

import com.garravo.dyc.api.account.param.CheckRealNameAuthParameter;
import com.garravo.dyc.api.account.param.GetUserAccountInfoParameter;
import com.garravo.dyc.api.account.result.CheckRealNameAuthResult;
import com.garravo.dyc.api.account.result.GetUserAccountInfoResult;
import com.garravo.dyc.api.base.ServiceError;
import com.garravo.dyc.api.entityview.UserAccountInfoView;
import com.garravo.dyc.api.user.param.LogoutUserParameter;
import com.garravo.dyc.api.user.result.LogoutUserResult;

import java.lang.ref.WeakReference;

public class RealnameAuthActivity extends BaseTitleBarActivity implements DialogInterface.OnDismissListener {

    // Counts the dialog icon down once a second, then dismisses the dialog
    static class CountdownHandler extends Handler {
        /**
         * Index into images of the next icon. It is reset to 2 after dismissal so a later dialog
         * counts from the top again.
         */
        int count = 2;

        int[] images = new int[] { R.drawable.icon_num0, R.drawable.icon_num1, R.drawable.icon_num2 };

        /**
         * Held weakly so queued delayed messages do not keep a finished activity alive. Messages
         * arriving after the activity is collected are dropped.
         */
        WeakReference<RealnameAuthActivity> activityRef;

        CountdownHandler(RealnameAuthActivity activity) {
            activityRef = new WeakReference<RealnameAuthActivity>(activity);
        }

        @Override
        public final void handleMessage(Message msg) {
            RealnameAuthActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
            case 1:
                // Trace from count 2: icon_num2 shows at once and count drops to 1; after 1 s
                // icon_num1 shows and count drops to 0; after another 1 s the dialog is dismissed.
                // The chain also stops early if the dialog is no longer showing.
                if (count > 0 && activity.countdownDialog != null && activity.countdownDialog.isShowing()) {
                    activity.updateCountdown(images[count]);
                    msg = this.obtainMessage(1);
                    this.sendMessageDelayed(msg, 1000L);
                    count--;
                } else {
                    if (activity.countdownDialog != null && activity.countdownDialog.isShowing()) {
                        activity.countdownDialog.dismiss();
                    }
                    count = 2;
                }
                break;
            }
        }
    }

    private EditText nameEdit;
    private EditText idCardEdit;

    private AlertTipsDialog countdownDialog;
    /**
     * Created with the activity, so its counter persists across dialogs on this screen.
     */
    CountdownHandler handler = new CountdownHandler(this);

    private void init() {
        nameEdit = (EditText) findViewById(R.id.realname_edit);
        idCardEdit = (EditText) findViewById(R.id.idcard_number_edit);
        ViewUtils.setupEditTexts(new EditText[] { nameEdit, idCardEdit });

        ViewUtils.setOnClickListeners(this, this, new int[] { R.id.confirm_button });
    }

    private void checkRealname(final String realname, String idCardNumber) {
        CheckRealNameAuthParameter parameter = new CheckRealNameAuthParameter();
        parameter.personName = realname;
        parameter.personCardNo = idCardNumber;

        showLoadingRes(R.string.realname_auth_processing);
        getActivityHelper().checkRealNameAuth(parameter, new ApiCallback<CheckRealNameAuthResult>(CheckRealNameAuthResult.class) {
            @Override
            public void onSuccess(CheckRealNameAuthResult result) {
                // Success chains into fetchAccountInfo and leaves the loading dialog up;
                // fetchAccountInfo hides it in its onFinish.
                if (result.isSuccess()) {
                    fetchAccountInfo();
                } else {
                    hideLoading();
                }
            }

            private void showCountdownDialog(String retMessage) {
                // If an earlier dialog is still showing, dismissing it here also fires onDismiss
                // for it, and with it the logout path.
                RealnameAuthActivity.this.dismissCountdownDialog();
                // An empty message falls back to a fixed built-in text.
                retMessage = StringUtils.isEmpty(retMessage)
                        ? "\u5bf9\u4e0d\u8d77\uff0c\u60a8\u7684\u8d26\u6237\u5df2\u88ab\u51bb\u7ed3\u5e76\u81ea\u52a8\u9000\u51fa\u3002\u8be6\u60c5\u8bf7\u54a8\u8be2400-0000-000"
                        : retMessage;
                countdownDialog = new AlertTipsDialog(RealnameAuthActivity.this);
                countdownDialog.setHighlight(retMessage, 23, 35);
                countdownDialog.setIconRes(R.drawable.icon_num2);
                countdownDialog.show();
                // The listener is what links the countdown's dismissal to logoutIfNeeded.
                countdownDialog.setOnDismissListener(RealnameAuthActivity.this);
                Message msg = handler.obtainMessage();
                msg.what = 1;
                // The first countdown message is sent immediately; later ones follow at 1 s
                // intervals.
                handler.sendMessage(msg);
            }

            @Override
            protected boolean suppressErrorTip(CheckRealNameAuthResult result) {
                // Returns true only for USER_REALNAME_ERROR_NUM_GT_SPECIFY, after opening the
                // countdown dialog. A code that ServiceError.parse maps to null leaves the result
                // false.
                boolean intercept = false;
                ServiceError error = ServiceError.parse(result.getRetCode());
                if (error != null) {
                    if (error.value == ServiceError.USER_REALNAME_ERROR_NUM_GT_SPECIFY.value) {
                        // The dialog text comes from the enum's comment, not from the server's
                        // message.
                        showCountdownDialog(ServiceError.USER_REALNAME_ERROR_NUM_GT_SPECIFY.comment);
                        intercept = true;
                    }
                }
                return intercept;
            }

            @Override
            public void onFailure(Exception error) {
                hideLoading();
            }
        });
    }

    private void unregisterExtraReceiver() {
    }

    private void submitForm() {
        String realname = ViewUtils.getText(nameEdit);
        if (StringUtils.isEmpty(realname)) {
            // Checks run in order: name empty, name format, ID empty, ID format. The first failure
            // shows a toast, focuses that field and sends nothing.
            ToastUtil.showResShort(R.string.hint_realname);
            ViewUtils.focusEditText(this, nameEdit);
            return;
        } else if (!AppUtils.isChineseName(realname)) {
            ToastUtil.showResShort(R.string.tips_realname_error);
            ViewUtils.focusEditText(this, nameEdit);
            return;
        }
        String idCardNumber = ViewUtils.getText(idCardEdit);
        if (StringUtils.isEmpty(idCardNumber)) {
            ToastUtil.showResShort(R.string.hint_idcard_number);
            ViewUtils.focusEditText(this, idCardEdit);
            return;
        } else if (!AppUtils.isValidIdCard(idCardNumber)) {
            ToastUtil.showResShort(R.string.tips_idcard_number_error);
            ViewUtils.focusEditText(this, idCardEdit);
            return;
        }

        checkRealname(realname, idCardNumber);
    }

    @Override
    public void onClickSafe(View view) {
        if (view.getId() == R.id.confirm_button) {
            submitForm();
        } else {
            super.onClickSafe(view);
        }
    }

    private void dismissCountdownDialog() {
        if (countdownDialog != null && countdownDialog.isShowing()) {
            countdownDialog.dismiss();
        }
        // The field is cleared even when the dialog was not showing, so updateCountdown and the
        // handler then skip it.
        countdownDialog = null;
    }

    private void fetchAccountInfo() {
        GetUserAccountInfoParameter parameter = new GetUserAccountInfoParameter();
        getActivityHelper().getUserAccountInfo(parameter, new ApiCallback<GetUserAccountInfoResult>(GetUserAccountInfoResult.class) {
            @Override
            public void onFinish() {
                hideLoading();
                // onAuthSuccess is called from onFinish, not onSuccess, so the screen finishes as
                // verified even if fetching account info fails.
                onAuthSuccess();
            }

            @Override
            public void onSuccess(GetUserAccountInfoResult result) {
                if (result.isSuccess()) {
                    UserAccountInfoView accountInfo = result.getData();
                    if (accountInfo != null) {
                        // The session is updated only with non-null account data from a successful
                        // result.
                        SessionPrefs.getInstance().updateAccount(accountInfo);
                    }
                }
            }

            @Override
            public void onFailure(Exception error) {
            }
        });
    }

    private void onAuthSuccess() {
        ToastUtil.showResPlain(R.string.tips_realname_auth_success);
        // After verification, the user's auth checks are rerun without prompts before RESULT_OK is
        // set.
        UserAuthChecker.of(this).checkAllSilently();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setupTitledContent(savedInstanceState, R.layout.activity_realname_auth, R.string.title_realname_auth);
        init();
        unregisterExtraReceiver();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Only AlertTipsDialog dismissals lead to logout or the return home.
        if (dialog instanceof AlertTipsDialog) {
            logoutIfNeeded();
        }
    }

    private void logoutIfNeeded() {
        if (AccountUtils.isLoggedIn(getApplicationContext())) {
            logout();
        } else {
            returnToHome();
        }
    }

    private void logout() {
        showLoadingRes(R.string.logout_processing);
        LogoutUserParameter userParameter = new LogoutUserParameter();
        getActivityHelper().logoutUser(userParameter, new ApiCallback<LogoutUserResult>(LogoutUserResult.class) {
            @Override
            public void onFinish() {
                // Going home from onFinish means a failed logout request still ends on the home
                // screen.
                hideLoading();
                returnToHome();
            }

            @Override
            public void onSuccess(LogoutUserResult result) {
                if (result.isSuccess()) {
                }
            }

            @Override
            public void onFailure(Exception error) {
            }
        });
    }

    private void returnToHome() {
        // Data is cleared before the broadcast so listeners of "LOGGED_USER_CHANGED" see the
        // cleared state.
        HakimApp.getInstance().clearAllData();
        HakimApp.broadcastAction("LOGGED_USER_CHANGED");
        Intent intent = new Intent(this, MainActivity.class);
        // The "tid" extra names the home tab button that MainActivity is opened with.
        intent.putExtra("tid", R.id.main_tab_button_home);
        startActivity(intent);
        finish();
    }

    public void updateCountdown(int iconRes) {
        // iconRes is a drawable resource id. Updates are skipped once the dialog is gone.
        if (iconRes > 0 && countdownDialog != null && countdownDialog.isShowing()) {
            countdownDialog.setIconRes(iconRes);
        }
    }
}
