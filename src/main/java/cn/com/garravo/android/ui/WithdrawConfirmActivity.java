/*
 * Shows a cash-withdrawal confirmation screen for the card, branch and amount passed in the
 * starting intent, then collects a six-character trade password in a dialog and submits the
 * withdrawal. onCreate copies the extras into fields before initViews renders them. Tapping the
 * confirm button opens the password dialog only when canWithdraw passes. Filling the password
 * field triggers submitWithdraw, whose callback updates views that showPasswordDialog created.
 * Success opens the success page and closes this screen; a rejected result clears the input and
 * shows the server message inside the dialog.
 */
package cn.com.garravo.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;
import cn.com.garravo.android.utils.AppUtils;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.ViewUtils;

import com.garravo.dyc.api.trade.param.WithdrawCashParameter;
import com.garravo.dyc.api.trade.result.WithdrawCashResult;

/**
 * 提现界面
 */
public class WithdrawConfirmActivity extends BaseTitleBarActivity {

    private int count = 0;

    private ImageView bankIconView;
    private TextView addressTextView, branchTextView, sumTextView, cardNoTextView;
    /**
     * Belongs to the password dialog and is replaced each time the dialog is built, so callbacks
     * always touch the latest dialog's field.
     */
    private EditText passwordEdit;
   

	private Button confirmButton;
    private Dialog passwordDialog;
    private TextView tipTextView, findPasswordTextView;

    
    /**
     * Stays 0 when no extras arrive, which makes canWithdraw return false.
     */
    private double amount = 0;
    private String provinceCode = "";
    private String cityCode = "";
    private String branchBankName = "";
    private String cardNo = "";
    /**
     * Holds the six characters captured by the text watcher; it is normalized before being sent.
     */
    private String password = "";
    private String branchBankNo = "";
	private String bankIcon = "";
	private String noAgree = "";

	private LinearLayout bankInfoLayout;
	private View line1View;
    
    /**
     * Enables focus in touch mode before requesting focus, because the keyboard can only be shown
     * for a view that holds focus.
     */
    private void focusAndShowKeyboard(EditText editText){
    	editText.setFocusable(true);
    	editText.setFocusableInTouchMode(true);
    	editText.requestFocus();
    	InputMethodManager imm = (InputMethodManager)editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE); 
    	imm.showSoftInput(editText, 0);
    }
    private void unregisterExtraReceiver() {
    }
   
    
    private void initViews() {
     
    	bankInfoLayout = (LinearLayout)findViewById(R.id.bank_info_linear);
    	line1View = findViewById(R.id.line_1);
    	
    	// An empty branch name hides the bank info block together with its divider line.
    	if(StringUtils.isEmpty(branchBankName)){
    		bankInfoLayout.setVisibility(View.GONE);
    		line1View.setVisibility(View.GONE);
    	}
        
        bankIconView = (ImageView)findViewById(R.id.bank_icon);
        AppUtils.loadImageInto(bankIconView,bankIcon);

        sumTextView = (TextView)findViewById(R.id.withdraw_confirm_sum_textView);
        addressTextView = findTextViewById(R.id.withdraw_confirm_address_textView);
        branchTextView = findTextViewById(R.id.withdraw_confirm_branch_textView);

        String sum = StringUtils.formatNumber(this.amount, 2);
        sumTextView.setText(sum);
        branchTextView.setText(branchBankName);

        cardNoTextView = (TextView)findViewById(R.id.withdraw_confirm_card_no_textView);
        // The card text view is filled only when a card number exists; otherwise it keeps its
        // layout text.
        if(!StringUtils.isEmpty(cardNo)){
        	String cardNoText=AppUtils.getTailNumberText(cardNo);
        	cardNoTextView.setText(cardNoText);
        }
    }

    /**
     * Gates the password dialog: for example, a card number of "" or an amount of 0 returns false,
     * and the confirm tap then does nothing.
     */
    private boolean canWithdraw() {
		if (StringUtils.isEmpty(cardNo)) {
			return false;
		} else if (amount <= 0) {
			return false;
		} else {
			return true;
		}
	}
    
    
    private void showPasswordDialog() {
    	// A new dialog is built on every confirm tap rather than reusing the previous one.
    	passwordDialog = new Dialog(this, R.style.CustomDialog);
    	Window window = passwordDialog.getWindow();
    	window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    	// Opens the keyboard together with the dialog and pans the window instead of resizing it,
    	// so the password field stays visible.
    	window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        passwordDialog.setContentView(R.layout.dialog_input_password);
        passwordDialog.show();
        
        passwordEdit = (EditText)passwordDialog.findViewById(R.id.password_edit);
        confirmButton = (Button)passwordDialog.findViewById(R.id.pay_dialog_action_button);
        tipTextView = (TextView)passwordDialog.findViewById(R.id.pay_dialog_tip_textView);
        findPasswordTextView = (TextView)passwordDialog.findViewById(R.id.pay_dialog_find_password_textView);
        // 自动监测密码输入
		passwordEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Submits as soon as the text reaches exactly six characters; clearing the field
				// in the callbacks brings the length back to 0, so typing six new characters
				// submits again.
				if(s.length() == 6){
					password = s.toString();
					submitWithdraw();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {}
		});
		// This dialog button only dismisses the dialog and sends nothing.
		confirmButton.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			passwordDialog.dismiss();
    		}
    	});
		
		findPasswordTextView.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			passwordDialog.dismiss();
    			openForgetTradePassword();
    		}
    	});
    }

    /**
     * 提交
     */
    private void submitWithdraw() {
		// 加载中
		showLoadingNonCancelable("加载中");
		WithdrawCashParameter parameter = new WithdrawCashParameter();
		parameter.noAgree = noAgree;
		parameter.amount = amount;
		parameter.provinceCode = provinceCode;
		parameter.cityCode = cityCode;
		parameter.branchBankName = branchBankName;
		parameter.cardNo = cardNo;
		parameter.tradePassword = AppUtils.normalizeText(password);
		parameter.branchBankNo = branchBankNo;
		getActivityHelper().withdrawCash(parameter, new ApiCallback<WithdrawCashResult>(WithdrawCashResult.class) {

			@Override
			public void onFinish() {
				super.onFinish();
				hideLoading();
			}

			@Override
			public void onSuccess(WithdrawCashResult result) {
				if (result.isSuccess()) {
					// 移除错误提示文字
					tipTextView.setVisibility(View.INVISIBLE);
					// 隐藏弹窗
					passwordDialog.dismiss();
					// 打开成功页面
					openSuccessPage();
					// Closes this screen after opening the success page, so going back skips the
					// confirmation.
					finish();
				} else {
						// Clearing the field resets the six-character trigger for another attempt.
						passwordEdit.setText("");
						// 展示提现错误提示
						tipTextView.setVisibility(View.VISIBLE);
						tipTextView.setText(result.getRetMsg());
				}
			}

			@Override
			public void onFailure(Exception exception) {
				// A transport failure only clears the input and shows no tip text.
				passwordEdit.setText("");
			}

		});
	}


    /**
     * Sends an implicit broadcast with the action "ASSET_INFO_CHANGED" and no extras.
     */
    private void sendAssetChangedBroadcast() {
        Intent intent = new Intent();
        intent.setAction("ASSET_INFO_CHANGED");
        sendBroadcast(intent);
    }
    
    /**
     * 打开提现成功页面
     */
    private void openSuccessPage() {
        // Reuses the recharge success screen, passing the message to show under the "mode" key.
        Intent intent = new Intent(this, RechargeSuccessActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("mode", "操作成功！请等待审核！");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    protected void openForgetTradePassword() {
        Intent intent = new Intent(this, ForgetTradePasswordActivity.class);
        startActivity(intent);
    }
    
    @Override
    public void onClickSafe(View v) {
        // Only the confirm button is handled here; every other id goes to the base class.
        switch(v.getId()) {
            case R.id.confirm_withdraw_button:
                if (canWithdraw()) {
                    showPasswordDialog();
                }
                break;
            default:
                super.onClickSafe(v);
                break;
        }
    }

    @SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setupTitledContent(savedInstanceState, R.layout.activity_confirm_withdraw, R.string.titl_withdraw_confirm);

        // Without extras, all fields keep their defaults and the confirm tap is blocked by
        // canWithdraw.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
        	this.noAgree = bundle.getString("bank_noAgree");
        	this.bankIcon = bundle.getString("bank_icon");
            this.cardNo = bundle.getString("card_no");
            this.amount = bundle.getDouble("sum");
            String bankProvinceCode = bundle.getString("bank_province_code");
            // Empty province and city codes become "" so the request always carries a string for
            // these codes.
            this.provinceCode = StringUtils.isEmpty(bankProvinceCode) ? "" : bankProvinceCode;
            String bankCityCode = bundle.getString("bank_city_code");
            this.cityCode = StringUtils.isEmpty(bankCityCode) ? "" : bankCityCode;
            this.branchBankName = bundle.getString("bank_branch");
            this.branchBankNo = bundle.getString("branch_code");
        }
        
        initViews();
        unregisterExtraReceiver();
        // Wires the confirm button to this activity as its click listener.
        ViewUtils.setOnClickListeners(this, this, new int[] { R.id.confirm_withdraw_button, });
    }
}
