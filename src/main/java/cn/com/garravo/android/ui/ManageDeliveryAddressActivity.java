/*
 * Shows the user's delivery addresses in a pull-to-refresh list. onCreate builds the title bar and
 * list, registering this activity as the list's refresh listener, then starts an automatic
 * refresh. The layout calls loadData, which requests the address list and hands the result to the
 * adapter. An empty or missing list prompts the user to add an address. An UPDATE_USER_ADDRESS
 * broadcast reloads the list.
 */
package cn.com.garravo.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import cn.com.garravo.android.R;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.adapter.UserAddressAdapter;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;
import cn.com.garravo.android.view.CustomPullableListViewLayout;
import cn.com.garravo.android.view.dialog.AlertDialogHelper;
import cn.com.garravo.android.view.pullable.PullableListView;
import cn.com.garravo.android.view.widget.TitleBar;

import com.garravo.dyc.api.entityview.UserAddressView;
import com.garravo.dyc.api.user.param.GetUserAddressListParameter;
import com.garravo.dyc.api.user.result.GetUserAddressListResult;

import java.util.List;

/**
 * 收货地址管理界面
 */
public class ManageDeliveryAddressActivity extends BaseTitleBarActivity implements CustomPullableListViewLayout.OnRefreshListener{
    //1.适配器
    private UserAddressAdapter addressAdapter;
    //2. 刷新界面
    private CustomPullableListViewLayout listLayout;

    private void loadAddresses(final boolean refresh, final boolean isPullDown) {

        // The request carries no paging values, so every load asks for the same full list.
        GetUserAddressListParameter parameter = new GetUserAddressListParameter();

        getActivityHelper().getUserAddressList(parameter, new ApiCallback<GetUserAddressListResult>(GetUserAddressListResult.class) {
                    @Override
                    public void onSuccess(GetUserAddressListResult result) {
                        // On success the list scrolls to the top when refresh or isPullDown is
                        // set, and setData receives the refresh flag. A null or empty list shows
                        // the add-address prompt. A failed result or request still calls
                        // onLoadFailed, so the layout leaves its loading state.
                        List<UserAddressView> list = result.getData();
                        if (result.isSuccess()) {
                            if(list != null) {
                                if(refresh || isPullDown){
                                    listLayout.getPullableListView().setSelection(0);
                                }
                                addressAdapter.setData(list, refresh);
                                if (list.size() == 0){
                                    showEmptyAddressDialog();
                                }
                            } else {
                                showEmptyAddressDialog();
                            }
                            listLayout.onLoadSuccess(result.hasMore());
                        } else {
                            listLayout.onLoadFailed();
                        }
                    }

                   @Override
                    public void onFailure(Exception ex) {
                        super.showRequestError();
                        listLayout.onLoadFailed();
                    }
                }
        );
    }

    private void initViews() {
        //1. 标题栏和添加按钮
        TitleBar titlebar = getTitleBar();
        titlebar.setTitle(R.string.title_manager_user_address);
        // Passing this routes the add button's clicks to onClickSafe.
        titlebar.setRightButton(R.drawable.icon_add_address, this);

        listLayout = (CustomPullableListViewLayout)findViewById(R.id.pullable_list_view_layout);
        listLayout.setup(this,
                PullableListView.PullMode.PULL_FROM_START,
                PullableListView.PullMode.PULL_FROM_START,
                PullableListView.PullMode.PULL_FROM_START);


        addressAdapter = new UserAddressAdapter(this);
        listLayout.setAdapter(addressAdapter);
    }

    private void initData() {
        listLayout.autoRefresh();//刷新
    }

    @Override
    public void onClickSafe(View v) {
        // Only the title bar's right button opens the add-address screen; every other click goes
        // to the base class.
        if(v.getId() == TitleBar.rightButtonId){
            startActivity(new Intent(this, AddAddressActivity.class));
        }else{
            super.onClickSafe(v);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setupContent(savedInstanceState, R.layout.common_layout_pullable_list);
        initViews();
        initData();
    }

    //上拉更新
    @Override
    public void clearData() {
        addressAdapter.clear();
    }

    //下拉更新
    @Override
    public void loadData(boolean isRefresh, boolean isPullDown) {
        loadAddresses(isRefresh,  isPullDown);
    }

    //地址为空时提示添加地址
    protected void showEmptyAddressDialog() {
        AlertDialogHelper.Builder builder = new AlertDialogHelper.Builder(this);
        builder.setMessage("您的收货地址为空,是否添加收货地址？");
        builder.setCancelable(false);
        // Both buttons share one listener. Only the right button's id opens the add-address
        // screen, and either button dismisses the dialog. The dialog can't be cancelled by back or
        // an outside touch.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case R.id.right_button: // jump
                        startActivity(new Intent(ManageDeliveryAddressActivity.this, AddAddressActivity.class));
                        break;
                }
                dialog.dismiss();
            }
        };

        builder.setLeftButton(R.string.cancel, listener);
        builder.setRightButton(R.string.confirm, listener);

        builder.create().show();
    }

    //广播事件
    @Override
    protected BroadcastReceiver createExtraReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("UPDATE_USER_ADDRESS".equalsIgnoreCase(action)) {
                    // After an address change, the list reloads as a refresh. It scrolls to the
                    // top and setData is passed refresh as true.
                    loadAddresses(true, false);
                }
            }
        };
    }

    //注册广播事件
    @Override
    protected IntentFilter createExtraFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("UPDATE_USER_ADDRESS");
        return filter;
    }
}
