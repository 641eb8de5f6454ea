/*
 * Shows the signed-in user's basic profile. The user picks family status, job status and household
 * income from bottom-sheet lists and enters an email, and those four values are saved through the
 * account API. On every resume the session's mobile (or email) goes into the phone row; if the
 * person is authenticated, the detail record is loaded, the rows are filled and the fixed fields
 * are locked. The bottom button checks authentication, the three picks, the email and the address
 * list, then switches to editing or saves when the text differs from the saved* snapshot. A
 * separate tap asks whether account opening is forced and routes accordingly.
 */
package cn.com.garravo.android.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.PersonalStatusAdapter;
import cn.com.garravo.android.model.UserInfo;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.utils.session.SessionPrefs;
import cn.com.garravo.android.view.ToastUtil;

import com.garravo.dyc.api.account.param.GetForceOpenAccountParameter;
import com.garravo.dyc.api.account.param.GetUserDetailParameter;
import com.garravo.dyc.api.account.param.SavaUserDetailInfoParameter;
import com.garravo.dyc.api.account.result.GetForceOpenAccountResult;
import com.garravo.dyc.api.account.result.GetUserDetailInfoResult;
import com.garravo.dyc.api.account.result.SavaUserDetailInfoResult;
import com.garravo.dyc.api.constants.status.FamilyIncomeStatus;
import com.garravo.dyc.api.constants.status.FamilyStatus;
import com.garravo.dyc.api.constants.status.OpenAccountStatus;
import com.garravo.dyc.api.constants.status.WorkingStatus;
import com.garravo.dyc.api.entityview.ForceOpenAccountView;
import com.garravo.dyc.api.entityview.UserAddressView;
import com.garravo.dyc.api.entityview.UserDetailInfoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 个人基本信息
 * 
 *
 */
public class PersonalBasicInfoActivity extends BaseTitleBarActivity {

    private android.widget.TextView familyStatusView; 			// 家庭状态项
    private android.widget.TextView workStatusView; 			// 职业状态项
    private android.widget.TextView familyIncomeView; 			// 家庭年收入项
    private android.widget.TextView phoneView; 					// 手机号
    private android.widget.TextView realNameView; 				// 真实姓名
    private android.widget.TextView sexView; 					// 性别 
    private android.widget.TextView birthdayView; 				// 生日
    private android.widget.TextView provinceView; 				// 省/市
    private android.widget.EditText emailView; 					// 电子邮箱

    private LinearLayout noteLayout;							// 提示布局
    
    /**
     * One list shared by the three option builders; each builder clears and refills this same
     * instance, so any earlier reference to it shows the newest option set.
     */
    private List<String> options; 								// 属性可选项
    /**
     * Built only on the first dialog, with the list passed at that time; later dialogs reuse this
     * adapter.
     */
    private PersonalStatusAdapter optionAdapter; 				// 可选项适配器
    /**
     * This and completeButton are reassigned each time showOptionDialog runs, so they point at the
     * buttons of the most recent dialog.
     */
    private TextView closeButton; 								// 取消按钮
    private TextView completeButton; 							// 完成按钮
    private Button nextButton; 									// 修改信息/提交
    
    /**
     * Label of the bottom button captured just before onClickSafe changes it; used to decide
     * whether the "no changes" toast is shown.
     */
    private String lastButtonText; 								// 之前的按钮内容
    private String editButtonText = "修改";
    private String submitButtonText = "提交";
    /**
     * Set to false after a registered record is filled and after a successful save; onClickSafe
     * reads it to choose the button label.
     */
    private boolean editing = false; 							// 是否进入编辑状态

    private String mailBox; 									// 邮箱
    /**
     * These three codes are written only by collectStatusCodes; a row text that matches no known
     * bundle key leaves its code at its earlier value, or null.
     */
    private Integer familyStatusCode; 							// 家庭状态Code
    private Integer jobStatusCode; 								// 职业状态Code
    private Integer incomeStatusCode; 							// 收入状态Code
    private List<UserAddressView> addressList; 					// 地址列表
    /**
     * Snapshot compared by isInfoChanged; it stays null until a registered record is loaded or a
     * save succeeds, and a null snapshot always counts as changed.
     */
    private String savedFamilyStatus;
    private String savedWorkStatus;
    private String savedIncomeStatus;
    private String savedMailBox;
    /**
     * This and topicStatus are copied from the detail record on each successful load.
     */
    private Boolean messageStatus; 								// 用户信息注册状态
    private Boolean topicStatus;

    /**
     * 
     * 初始化视图
     * 
     */
    private void init() {
        familyStatusView = findTextViewById(R.id.tv_family_status); 	// 家庭状态项
        workStatusView = findTextViewById(R.id.tv_work_status); 	// 职业状态项
        familyIncomeView = findTextViewById(R.id.tv_family_income); // 家庭年收入项
        phoneView = findTextViewById(R.id.tv_user_phonenumber); 	// 手机号
        realNameView = findTextViewById(R.id.tv_user_realname); 	// 真实姓名
        sexView = findTextViewById(R.id.tv_user_sex); 				// 性别 
        birthdayView = findTextViewById(R.id.tv_user_birthday); 	// 生日
        provinceView = findTextViewById(R.id.tv_user_province); 	// 省/市
        emailView = findEditTextById(R.id.et_email); 				// 电子邮箱
        // 个人基本信息
        noteLayout = (LinearLayout) findViewById(R.id.ll_note_layout);
        // 修改信息/提交
        nextButton = (Button) findViewById(R.id.btn_next_step);
        // Passes the activity and six view ids to ViewUtils.setOnClickListeners; onClickSafe has a
        // case for each of these ids, and the three picker rows can later be detached by
        // disableClick and reattached by enableEditing.
        ViewUtils.setOnClickListeners(this, this,
                new int[]{R.id.rl_family_status, R.id.rl_work_status, R.id.rl_family_income, R.id.btn_next_step,
                R.id.tv_click2RealnameAuth, R.id.ll_delivery_address});
    }

    /**
     * 
     * 设置视图不可点击事件
     * 
     * @param viewId 视图Id
     * 
     */
    private void disableClick(int viewId) {
        // Clearing the listener makes taps on the row reach no handler until enableEditing sets
        // one again.
        findViewById(viewId).setOnClickListener(null);
    }

    /**
     * 
     * 处理强制开户接口返回信息
     * 
     * @param data 状态信息
     * 
     */
    private void handleForceOpenAccount(ForceOpenAccountView data) {
        // 强制跳转
        if (data.forceOpenAccount) {
            // A forced flag wins: the guide opens whatever noForceType holds.
            launchClass(OpenAccountGuideActivity.class);
        } else {
            // 需要客户实名认证
            if (data.noForceType == 1) {
                // noForceType 1 opens real-name authentication, 2 reloads this page's data, and
                // any other value does nothing.
                launchClass(RealnameAuthActivity.class);
            }
            else if (data.noForceType == 2) {
                refreshPhoneAndRealname(); 			// 刷新当前页面
            }
        }
    }

    /**
     * 
     * 对于已确定的信息进行锁定，禁止操作
     * 
     * @param data 用户数据信息
     * 
     */
    private void lockConfirmedFields(UserDetailInfoView data) {
        // 已实名认证的用户，性别, 所在省/市，生日的不可点击，已注册的相关信息不可修改
        ViewUtils.hide(findViewById(R.id.iv_sex_arrow));
        // The sex, province and birthday arrows are hidden for every loaded record, whatever its
        // message status.
        ViewUtils.hide(findViewById(R.id.iv_province_arrow));
        ViewUtils.hide(findViewById(R.id.iv_birthday_arrow));

        // 已保存的信息，编辑框不可修改
        if (data.getMessageStatus()) {
            // Only a record already registered locks the three picker rows and the email box;
            // enableEditing undoes exactly these four steps.
            disableClick(R.id.rl_family_status); // 无点击事件
            disableClick(R.id.rl_work_status); // 无点击事件
            disableClick(R.id.rl_family_income); // 无点击事件
            emailView.setEnabled(false);
        }
    }

    /**
     * 
     * 显示对话框
     * 
     * @param datas 数据列表
     * @param targetView 需要填充数据的视图
     * 
     */
    private void showOptionDialog(List<String> datas, final TextView targetView) {
        // Callers pass the shared options list, so the adapter built on first use works on the
        // list that the latest builder call has refilled.
        if (optionAdapter == null) {
            optionAdapter = new PersonalStatusAdapter(datas, this);
        }
        final Dialog dialog = new Dialog(this);

        final Window window = dialog.getWindow();
        // A ColorDrawable with color 0 is fully transparent, so only the dialog layout's own
        // background shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setContentView(R.layout.dialog_status);
        ListView statusListView = (ListView) dialog.findViewById(R.id.lv_status);

        closeButton = (TextView) dialog.findViewById(R.id.tv_close);
        completeButton = (TextView) dialog.findViewById(R.id.tv_complete);
        
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        
        completeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Done closes the dialog only when the target row already has text; otherwise it
                // keeps the dialog open and asks for a choice.
                String targetTxt = targetView.getText().toString().trim();
                if (TextUtils.isEmpty(targetTxt)) {
                    ToastUtil.showText("请选择相应的信息");
                } else {
                    dialog.dismiss();
                }
            }
        });
        
        statusListView.setAdapter(optionAdapter);

        statusListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen item's text is copied verbatim into the row; collectStatusCodes later
                // turns that text into a code by matching bundle keys.
                String statusTxt = (String) optionAdapter.getItem(position);
                targetView.setText(statusTxt);
                dialog.dismiss();
            }
        });
        
        // Full width, content height and bottom gravity make the dialog appear as a sheet along
        // the bottom edge.
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        // Back or an outside tap closes the dialog without touching the target row.
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * 
     * 验证地址项
     * 
     * @return 地址是否填写
     * 
     */
    private boolean hasAddress(List<UserAddressView> addressList) {
        boolean containAddress = false;
        // A null list (before any detail load succeeds) and an empty list both fail and show the
        // address toast.
        if (addressList != null && addressList.size() > 0) {
            containAddress = true;
        } else {
            ToastUtil.showText("请填写收货地址");
        }
        return containAddress;
    }

    /**
     * 
     * 填充用户数据，并隐藏相关已注册过的信息和不可覆盖的信息
     * 
     * @param data 用户数据信息
     * 
     */
    private void fillUserDetail(UserDetailInfoView data) {
        phoneView.setText(data.getMobilePhone());
        realNameView.setText(data.getPersonName());
        // Gender "1" gets the first label; every other value gets the second.
        sexView.setText((data.getGender().equals("1")) ? "帅哥" : "美女");
        // The birthday and a fixed note share one TextView, separated by padding spaces.
        birthdayView.setText(data.getBirthday() + "          ❉ 生日有惊喜哦");
        provinceView.setText(data.getProvinceName());

        // 已注册的用户信息
        if (data.getMessageStatus()) {
            familyStatusView.setText(data.getFamilyStatusText()); 		// 家庭状态
            workStatusView.setText(data.getJobStatusText()); 			// 职业状态
            familyIncomeView.setText(data.getIncomeStatusText()); 		// 家庭年收入状态
            emailView.setText(data.getMailBox()); 						// 邮箱信息

            savedFamilyStatus = data.getFamilyStatusText();
            savedWorkStatus = data.getJobStatusText();
            savedIncomeStatus = data.getIncomeStatusText();
            savedMailBox = data.getMailBox();
            nextButton.setText(editButtonText);

            editing = false;
        }
    }

    /**
     * 
     * 未开户时加载强制开户信息
     * 
     */
    private void checkForceOpenAccount() {
        UserInfo userInfo = SessionPrefs.getInstance().getSession();
        // The constant's code is compared against the session risk level; only when they differ is
        // the server asked, and a null risk level counts as different.
        if (!OpenAccountStatus.OPEN_ACCOUNT.getCode().equals(userInfo.getRiskLevel())) {
            loadForceOpenAccount();
        }
    }

    /**
     * 
     * 加载强制开户数据
     * 
     */
    private void loadForceOpenAccount() {
        // The non-cancelable spinner is hidden in onFinish.
        showLoadingNonCancelable("");
        GetForceOpenAccountParameter param = new GetForceOpenAccountParameter();
        getActivityHelper().getForceOpenAccount(param, new ApiCallback<GetForceOpenAccountResult>(GetForceOpenAccountResult.class) {
            @Override
            public void onFinish() {
                hideLoading();
                super.onFinish();
            }

            @Override
            public void onSuccess(GetForceOpenAccountResult result) {
                // Only a successful result with non-null data is acted on; anything else just ends
                // with the spinner hidden.
                if (result.isSuccess()) {
                    ForceOpenAccountView data = result.getData();
                    if (data != null) {
                        handleForceOpenAccount(data);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                super.showRequestError();
            }

            @Override
            public void onNoNetwork() {
                super.onNoNetwork();
            }
        });
    }

    /**
     * 
     * 刷新手机号，已实名认证则加载用户信息
     * 
     */
    private void refreshPhoneAndRealname() {
        UserInfo userInfo = SessionPrefs.getInstance().getSession();

        if (userInfo != null) {
            // Mobile number is preferred; the email is shown only when the mobile is null.
            String phoneNo = userInfo.mobile != null ? userInfo.mobile : userInfo.email;
            phoneView.setText(phoneNo);

            // 已实名认证则加载用户信息
            if (userInfo.isPersonAuthed()) {
                // Authenticated users get a fresh detail load and the note is hidden; others see
                // the toast on every resume.
                loadUserDetail(); // 获取用户基本信息
                noteLayout.setVisibility(View.GONE);
            } else {
                ToastUtil.showText("请先完成实名认证");
            }
        }
    }

    /**
     * 
     * 加载用户详细信息
     * 
     */
    private void loadUserDetail() {
        showLoadingNonCancelable("");
        GetUserDetailParameter param = new GetUserDetailParameter();
        getActivityHelper().getUserDetail(param, new ApiCallback<GetUserDetailInfoResult>(GetUserDetailInfoResult.class) {
            @Override
            public void onFinish() {
                hideLoading();
                super.onFinish();
            }

            @Override
            public void onSuccess(GetUserDetailInfoResult result) {
                if (result.isSuccess()) {
                    UserDetailInfoView data = result.getData();
                    if (data != null) {
                        // The address list is replaced on every load, and loads run on each
                        // resume, so returning from the address page refreshes it.
                        messageStatus = data.getMessageStatus();
                        topicStatus = data.getTopicStatus();
                        addressList = data.getAddressList();

                        // Filling runs first, then locking removes listeners and disables the
                        // email box when the record is registered.
                        fillUserDetail(data); 				// 填充并隐藏字段
                        lockConfirmedFields(data);			// 覆盖不可修改的数据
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
     * 
     * 保存用户详细信息
     * 
     */
    private void saveUserDetail() {
        // Sends the codes and mailBox computed by collectStatusCodes and validateEmail, so those
        // must run first, as onClickSafe does.
        SavaUserDetailInfoParameter param = new SavaUserDetailInfoParameter();
        param.setFamilyStatus(familyStatusCode);
        param.setJobStatus(jobStatusCode);
        param.setIncomeStatus(incomeStatusCode);
        param.setMailBox(mailBox);

        getActivityHelper().saveUserDetailInfo(param, new ApiCallback<SavaUserDetailInfoResult>(SavaUserDetailInfoResult.class) {
            @Override
            public void onSuccess(SavaUserDetailInfoResult result) {
                // After a successful save the rows are locked again, the label returns to the edit
                // text, and the current trimmed texts become the new snapshot that isInfoChanged
                // compares against.
                if (result.isSuccess()) {
                    editing = false;
                    nextButton.setText(editButtonText);
                    disableEditing();

                    savedFamilyStatus = familyStatusView.getText().toString().trim();
                    savedWorkStatus = workStatusView.getText().toString().trim();
                    savedIncomeStatus = familyIncomeView.getText().toString().trim();
                    savedMailBox = emailView.getText().toString().trim();

                    ToastUtil.showText("修改成功");
                }
            }

            @Override
            public void onFailure(Exception e) {
                super.showRequestError();
            }
        });
    }

    /**
     * 
     * 编辑可更改的信息
     * 
     */
    private void enableEditing() {
        // Reattaches only the three picker rows; the other rows keep the listeners set in init.
        ViewUtils.setOnClickListeners(this, this, new int[]{R.id.rl_family_status, R.id.rl_work_status, R.id.rl_family_income});

        emailView.setEnabled(true);
    }

    /**
     * 
     * 禁止编辑不可变更的信息
     * 
     */
    private void disableEditing() {
        disableClick(R.id.rl_family_status);
        disableClick(R.id.rl_work_status);
        disableClick(R.id.rl_family_income);
        emailView.setEnabled(false);
    }

    /**
     * 
     * 收集选填项信息
     * 
     * @return 是否填写了所有选填项
     * 
     */
    private boolean collectStatusCodes() {
        String familyStatusTxt = familyStatusView.getText().toString().trim();
        String jobStatusTxt = workStatusView.getText().toString().trim();
        String incomeTxt = familyIncomeView.getText().toString().trim();

        // 是否填写了选填项
        boolean allStatusChecked = true;

        // If any row is empty, a toast is shown and no code is touched.
        if (StringUtils.isEmpty(familyStatusTxt) || StringUtils.isEmpty(jobStatusTxt) || StringUtils.isEmpty(incomeTxt)) {
            ToastUtil.showText("请先完成所有信息的填写");
            allStatusChecked = false;
        } else {
            // 家庭状态项
            if (FamilyStatus.STATUS_SINGLE.getBundleKey().equals(familyStatusTxt)) {
                familyStatusCode = FamilyStatus.STATUS_SINGLE.getCode();
            } else if (FamilyStatus.STATUS_WORD_OF_TWO_PEOPLE.getBundleKey().equals(familyStatusTxt)) {
                familyStatusCode = FamilyStatus.STATUS_WORD_OF_TWO_PEOPLE.getCode();
            } else if (FamilyStatus.STATUS_FAMILY_OF_THREE.getBundleKey().equals(familyStatusTxt)) {
                familyStatusCode = FamilyStatus.STATUS_FAMILY_OF_THREE.getCode();
            }

            // 职业状态项
            if (WorkingStatus.STATUS_STUDENT.getBundleKey().equals(jobStatusTxt)) {
                jobStatusCode = WorkingStatus.STATUS_STUDENT.getCode();
            } else if (WorkingStatus.STATUS_GENERAL_STAFF.getBundleKey().equals(jobStatusTxt)) {
                jobStatusCode = WorkingStatus.STATUS_GENERAL_STAFF.getCode();
            } else if (WorkingStatus.STATUS_MIDDLE_AND_SENIOR_MANAGEMENT.getBundleKey().equals(jobStatusTxt)) {
                jobStatusCode = WorkingStatus.STATUS_MIDDLE_AND_SENIOR_MANAGEMENT.getCode();
            } else if (WorkingStatus.STATUS_PRIVATE_BUSINESS_OWNERS.getBundleKey().equals(jobStatusTxt)) {
                jobStatusCode = WorkingStatus.STATUS_PRIVATE_BUSINESS_OWNERS.getCode();
            } else if (WorkingStatus.STATUS_INDIVIDUAL_INDUSTRIAL_AND_COMMERCIAL_HOUSEHOLDS.getBundleKey().equals(jobStatusTxt)) {
                jobStatusCode = WorkingStatus.STATUS_INDIVIDUAL_INDUSTRIAL_AND_COMMERCIAL_HOUSEHOLDS.getCode();
            }

            // 收入状态项
            if (FamilyIncomeStatus.STATUS_BELOW_150000.getBundleKey().equals(incomeTxt)) {
                incomeStatusCode = FamilyIncomeStatus.STATUS_BELOW_150000.getCode();
            } else if (FamilyIncomeStatus.STATUS_150000_AND_300000.getBundleKey().equals(incomeTxt)) {
                incomeStatusCode = FamilyIncomeStatus.STATUS_150000_AND_300000.getCode();
            } else if (FamilyIncomeStatus.STATUS_300000_AND_500000.getBundleKey().equals(incomeTxt)) {
                incomeStatusCode = FamilyIncomeStatus.STATUS_300000_AND_500000.getCode();
            } else if (FamilyIncomeStatus.STATUS_500000_AND_800000.getBundleKey().equals(incomeTxt)) {
                incomeStatusCode = FamilyIncomeStatus.STATUS_500000_AND_800000.getCode();
            } else if (FamilyIncomeStatus.STATUS_ABOVE_800000.getBundleKey().equals(incomeTxt)) {
                incomeStatusCode = FamilyIncomeStatus.STATUS_ABOVE_800000.getCode();
            }
        }
        return allStatusChecked;
    }

    /**
     * 
     * 验证邮箱
     * 
     * @return 邮箱是否符合规则
     * 
     */
    private boolean validateEmail() {
        boolean emailPass = true;
        String emailTxt = emailView.getText().toString().trim();

        // StringUtils.isEmail decides; only text that passes is copied into mailBox for saving.
        if (StringUtils.isEmail(emailTxt)) {
            mailBox = emailTxt;
        } else {
            emailPass = false;
            ToastUtil.showText("请输入正确的邮箱");
        }
        return emailPass;
    }

    /**
     * 
     * 验证用户是否已完成实名认证
     * 
     */
    private boolean checkRealnameVerified() {
        UserInfo userInfo = SessionPrefs.getInstance().getSession();
        boolean authed = true;
        // A missing session and an unauthenticated user both fail with the same toast.
        if (userInfo == null || !userInfo.isPersonAuthed()) {
            authed = false;
            ToastUtil.showText("请先完成实名认证");
        }
        return authed;
    }

    /**
     * 
     * 验证用户是否修改信息
     * 
     * @return 是否修改过相应的信息
     * 
     */
    private boolean isInfoChanged() {
        String familyStatusTxt = familyStatusView.getText().toString().trim();
        String jobStatusTxt = workStatusView.getText().toString().trim();
        String incomeTxt = familyIncomeView.getText().toString().trim();
        String emailTxt = emailView.getText().toString().trim();

        return (!familyStatusTxt.equals(savedFamilyStatus) ||
                !jobStatusTxt.equals(savedWorkStatus) ||
                !incomeTxt.equals(savedIncomeStatus) ||
                !emailTxt.equals(savedMailBox));
    }

    /**
     * 
     * 家庭状态可选项
     * 
     * @return 家庭状态可选项列表
     * 
     */
    private List<String> familyStatusOptions() {
        // The capacity of 5 fits the largest of the three option sets.
        if (options == null) { // 避免重复创建对象
            options = new ArrayList<String>(5);
        }
        // Clearing first stops options from piling up when the builders run one after another on
        // the shared list.
        options.clear();

        options.add("单身贵族");
        options.add("二人世界");
        options.add("三口之家");
        return options;
    }

    /**
     * 
     * 职业状态可选项
     * 
     * @return 职业状态可选项列表
     * 
     */
    private List<String> workStatusOptions() {
        if (options == null) {
            options = new ArrayList<String>(5);
        }
        options.clear();

        options.add("学生");
        options.add("普通职员");
        options.add("中高层管理者");
        options.add("私营企业主");
        options.add("个体工商户");
        return options;
    }

    /**
     * 
     * 家庭年收入可选项
     * 
     * @return 家庭年收入可选项列表
     * 
     */
    private List<String> familyIncomeOptions() {
        if (options == null) {
            options = new ArrayList<String>(5);
        }
        options.clear();

        options.add("家庭年收入15万以下");
        options.add("家庭年收入15万至30万");
        options.add("家庭年收入30万至50万");
        options.add("家庭年收入50万至80万");
        options.add("家庭年收入80万以上");
        return options;
    }

    @Override
    public void onClickSafe(View v) {
        switch (v.getId()) {
        case R.id.btn_next_step: // 下一步
            // Checks run in this order and stop at the first failure, each showing its own toast:
            // authentication, all three picks filled, valid email, then at least one address.
            if (checkRealnameVerified() && collectStatusCodes() && validateEmail()) {
                if (hasAddress(addressList)) {
                    lastButtonText = nextButton.getText().toString().trim();

                    // With editing false the label becomes the submit text.
                    nextButton.setText(editing ? editButtonText : submitButtonText);
                    // Example: label "修改", nothing changed: the label becomes "提交", the rows are
                    // enabled and no toast appears, because lastButtonText was the edit text. A
                    // second tap with no change has lastButtonText "提交", so the toast shows. A tap
                    // after a change saves, and success sets the label back to "修改".
                    if (!editing) {
                        enableEditing();

                        if (isInfoChanged()) {
                            saveUserDetail();
                        } else {
                            if (!editButtonText.equals(lastButtonText)) {
                                ToastUtil.showText("您未做任何修改");
                            }
                        }
                    }
                }
            }
            break;

        case R.id.tv_click2RealnameAuth: // 强制开户监听
            checkForceOpenAccount();
            break;

        case R.id.rl_family_status: // 家庭状态
            // The shared list is refilled with family options and then passed in; the next two
            // cases do the same with their own options.
            options = familyStatusOptions();
            showOptionDialog(options, familyStatusView);
            break;

        case R.id.rl_work_status: // 职业状态
            options = workStatusOptions();
            showOptionDialog(options, workStatusView);
            break;

        case R.id.rl_family_income: // 家庭年收入
            options = familyIncomeOptions();
            showOptionDialog(options, familyIncomeView);
            break;

        case R.id.ll_delivery_address: // 进入收货地址列表页面
            // No break follows, so control reaches default, which only breaks; when this page
            // resumes, onResume reloads the details and addresses.
            startActivity(new Intent(this, ManageDeliveryAddressActivity.class));
        default:
            break;
        }
        // The base handler runs after the switch for every clicked id.
        super.onClickSafe(v); 
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and title must be set before init looks up the views.
        super.setupTitledContent(savedInstanceState, R.layout.activity_personal_basic_info,
                R.string.personal_basic_info_title);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the phone row, details and address list are
        // reloaded each time.
        refreshPhoneAndRealname();
    }
}
