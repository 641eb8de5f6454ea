/*
 * Collects a feedback message and sends it to the server when the title bar's right button is
 * pressed. The activity watches its own text field to keep a remaining-count note up to date.
 * Empty input is rejected before the login check. When no one is logged in, a dialog offers the
 * login screen. A successful reply closes the page.
 */
package cn.com.garravo.android.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.utils.session.SessionPrefs;
import cn.com.garravo.android.view.ToastUtil;
import cn.com.garravo.android.view.dialog.AlertDialogHelper;
import cn.com.garravo.android.view.widget.TitleBar;

import com.garravo.dyc.api.common.param.FeedbackParameter;
import com.garravo.dyc.api.common.result.FeedbackResult;

public class FeedbackActivity extends BaseTitleBarActivity implements TextWatcher {
    
    private EditText messageInput;
    private TextView noteText;
    private TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setupTitledContent(savedInstanceState, R.layout.activity_feedback, R.string.title_more_feedback);
        
        initViews();
    }

    private void initViews() {
        titleBar = getTitleBar();
        // The right title-bar text is the only trigger for submitting.
        titleBar.setRightText("提交", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submitFeedback();
            }
        });

        messageInput = (EditText) findViewById(R.id.edittext_feedback_msg);
        ViewUtils.setupEditTexts(new EditText[] { messageInput });
        // This activity is its own TextWatcher, so each edit reaches onTextChanged and updates the
        // note.
        messageInput.addTextChangedListener(this);

        noteText = (TextView) findViewById(R.id.textview_feedback_note);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The count comes from a fixed 200; with 150 characters typed the note reads 50.
        int textLength = 200 - s.length();
        noteText.setText("还可以输入" + textLength + "个数字");
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    private void submitFeedback() {
        String message = messageInput.getText().toString();
        // Empty input stops here, so the login dialog is shown only for a non-empty message.
        if (!StringUtils.isNotEmpty(message)) {
            ToastUtil.showTextShort("请输入意见后再提交");
            return;
        }
        // When checkLogin returns false it has already shown the login dialog, so nothing more is
        // needed here.
        if (checkLogin()) {
            showLoadingNonCancelable("提交中…");
            FeedbackParameter parameter = new FeedbackParameter();
            parameter.setContent(message);
            getActivityHelper().feedback(parameter, new ApiCallback<FeedbackResult>(FeedbackResult.class) {

                @Override
                public void onFinish() {
                    // Loading is hidden whatever the outcome.
                    hideLoading();
                }

                @Override
                public void onSuccess(FeedbackResult result) {
                    // Only a successful result closes the page; otherwise the typed text stays for
                    // another try.
                    if (result.isSuccess()) {
                        ToastUtil.showTextPlain("提交成功");
                        finish();
                    }
                }

                @Override
                public void onFailure(Exception exp) {
                    super.showRequestError();
                }
            });
        }
    }
    
    /**
     * 用户未登录，提示登陆
     */
    private void showConfirmDialog(int tipsResId, final Class<?> intentClz) {
        AlertDialogHelper.Builder builder = new AlertDialogHelper.Builder(this);
        builder.setMessage(tipsResId);
        // Not cancelable, so the user must pick one of the two buttons.
        builder.setCancelable(false);
        // One listener serves both buttons: which is compared with the right button's id to decide
        // whether to open the target, and both paths dismiss the dialog.
        DialogInterface.OnClickListener callBack = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == R.id.right_button) {
                    startActivity(new Intent(FeedbackActivity.this, intentClz));
                }
                dialog.dismiss();
            }
        };
        builder.setLeftButton("取消", callBack);
        builder.setRightButton("确定", callBack);
        builder.create().show();
    }

    /**
     * check login
     */
    protected boolean checkLogin() {
        // When logged out, the dialog leads to LoginActivity and false stops the submit.
        if (!SessionPrefs.getInstance().isLoggedIn()) {
            showConfirmDialog(R.string.tips_user_not_logged_in, LoginActivity.class);
            return false;
        }
        return true;
    }
}
