/*
 * Lists the user's delivery addresses and handles the actions on each row. Each holder wires its
 * set-default, modify and delete views to the adapter itself, and bind stores the address id in
 * the tags of those views. onClick reads the tag back and either opens the edit screen or shows a
 * confirmation dialog. Confirming sends a set-default or delete request through one shared
 * RemoteApiClient; on success it shows a toast and broadcasts UPDATE_USER_ADDRESS, and the list
 * data is not changed here.
 */
package cn.com.garravo.android.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.garravo.android.HakimApp;
import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.pager.BaseHolderAdapter;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.net.RemoteApiClient;
import cn.com.garravo.android.ui.AddAddressActivity;
import cn.com.garravo.android.view.ToastUtil;
import cn.com.garravo.android.view.dialog.AlertDialogHelper;

import com.garravo.dyc.api.entityview.UserAddressView;
import com.garravo.dyc.api.user.param.DeleteUserAddressParameter;
import com.garravo.dyc.api.user.param.SetDefaultUserAddressParameter;
import com.garravo.dyc.api.user.result.DeleteUserAddressResult;
import com.garravo.dyc.api.user.result.SetDefaultUserAddressResult;

/**
 * 用户收货地址适配器
 */
public class UserAddressAdapter extends BaseHolderAdapter<UserAddressView> implements View.OnClickListener {

    /**
     * Kept for building dialogs, intents and the API client, since all three need a Context.
     */
    Context context;
    /**
     * Created in the constructor, and recreated by getApiClient if it is ever null.
     */
    RemoteApiClient apiClient;


    public UserAddressAdapter(Context context) {
        super(context);
        this.context = context;
        apiClient = new RemoteApiClient(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_delivery_address;
    }

    @Override
    protected ViewHolder createViewHolder(View v) {
        return new UserAddressViewHolder(v);
    }

    @Override
    protected Long getItemId(UserAddressView data) {
        return data.id;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.set_to_default_address_textView){
            showSetDefaultDialog((Long)v.getTag());
        }else if(id == R.id.modify_address_button){
            openEditAddress((Long)v.getTag());
        }else if(id == R.id.delete_address_button){
            showDeleteDialog((Long) v.getTag());
        }else {
            super.onClick(v);
        }
    }

    class UserAddressViewHolder extends ViewHolder {
        TextView userNameView;
        TextView phoneView;
        TextView defaultTagView;
        TextView qqView ;
        TextView emailView ;
        TextView addressView;
        TextView setDefaultView;
        Button modifyButton;
        Button deleteButton;
        public UserAddressViewHolder(View v) {
            userNameView = findTextView(v, R.id.user_name_textView);
            phoneView = findTextView(v,R.id.user_phone_num_textView);
            defaultTagView = findTextView(v,R.id.default_address_tag_textView);
            qqView = findTextView(v,R.id.user_qq_num_textView);
            emailView = findTextView(v,R.id.user_email_textView);
            addressView = findTextView(v, R.id.user_address_detail_textView);

            setDefaultView = findTextView(v,R.id.set_to_default_address_textView);
            // The adapter is the listener for all three action views, so no listener objects are
            // created per row.
            setDefaultView.setOnClickListener(UserAddressAdapter.this);
            modifyButton = (Button) v.findViewById(R.id.modify_address_button);
            modifyButton.setOnClickListener(UserAddressAdapter.this);
            deleteButton = (Button)v.findViewById(R.id.delete_address_button);
            deleteButton.setOnClickListener(UserAddressAdapter.this);
        }

        @Override
        public void bind(int position, UserAddressView data) {
            // The full address is the province, city, area and street text joined with no
            // separators.
            StringBuilder detailSB = new StringBuilder(data.province).append(data.city).append(data.area).append(data.address);
            // Tags are rewritten on every bind, so each action view always carries the id of the
            // address currently shown in its row.
            setDefaultView.setTag(data.id);
            deleteButton.setTag(data.id);
            modifyButton.setTag(data.id);
            userNameView.setText(data.personName);
            phoneView.setText(data.mobilePhone);
            qqView.setText("QQ:"+data.qq);
            emailView.setText("邮箱:"+data.email);
            addressView.setText("地址:"+detailSB.toString());

            if("1".equals(data.type)){ // 1表示默认收货地址
                // INVISIBLE rather than GONE keeps the row the same size, whichever of the
                // set-default link and the default tag is shown.
                setDefaultView.setVisibility(View.INVISIBLE);
                defaultTagView.setVisibility(View.VISIBLE);
            }else{
                setDefaultView.setVisibility(View.VISIBLE);
                defaultTagView.setVisibility(View.INVISIBLE);
            }
        }
    }



    /**
     * Asks for confirmation before making an address the default. Both buttons share one listener.
     * Only the right (confirm) button, recognised by which being R.id.right_button, starts the
     * request, and either button dismisses the dialog.
     */
    private void showSetDefaultDialog(final Long addressId) {
        AlertDialogHelper.Builder builder = new AlertDialogHelper.Builder(context);
        builder.setMessage("是否确认设置该收货地址为默认收货地址？");
        builder.setCancelable(false);
        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == R.id.right_button) {
                    setDefaultAddress(addressId);
                }
                dialog.dismiss();

            }
        };
        builder.setLeftButton(R.string.cancel, clickListener);
        builder.setRightButton(R.string.confirm, clickListener);
        AlertDialogHelper dialog = builder.create();
        dialog.show();
    }

    private void openEditAddress(Long addressId){
        Intent intent = new Intent(context, AddAddressActivity.class);
        intent.putExtra("mode", 2);
        intent.putExtra("id",addressId);
        // Starting from a non-Activity Context would need FLAG_ACTIVITY_NEW_TASK, which is not set
        // here, so the adapter should be built with an Activity context.
        context.startActivity(intent);
    }


    /**
     * 设置成默认收货地址
     */
    private void setDefaultAddress(Long id) {
        SetDefaultUserAddressParameter param = new SetDefaultUserAddressParameter();
        showLoading("");
        param.id =id;
        getApiClient().setDefaultUserAddress(param, new ApiCallback<SetDefaultUserAddressResult>(SetDefaultUserAddressResult.class) {
            @Override
            public void onFinish() {
                UserAddressAdapter.this.hideLoading();
                super.onFinish();
            }

            @Override
            public void onSuccess(SetDefaultUserAddressResult data) {
                // A response can arrive with isSuccess false; in that case nothing is shown or
                // broadcast.
                if (data.isSuccess()) {
                    ToastUtil.showText("设为默认地址成功");
                    // Broadcasting UPDATE_USER_ADDRESS is how the change is reported; the adapter
                    // does not edit its own rows.
                    HakimApp.broadcastAction("UPDATE_USER_ADDRESS");
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Any failure delivered here ends in the callback's shared request-error message,
                // with no retry.
                super.showRequestError();
            }
        });
    }

    /**
     * Returns the shared client, building a new one from the stored context if the field is null.
     */
    private RemoteApiClient getApiClient() {
        if (apiClient == null) {
            apiClient = new RemoteApiClient(context);
        }
        return apiClient;
    }

    




    /**
     * Same confirmation flow as showSetDefaultDialog, but confirming deletes the address.
     */
    private void showDeleteDialog(final Long deleteRecordId) {
        AlertDialogHelper.Builder builder = new AlertDialogHelper.Builder(context);
        builder.setMessage("是否确认删除该收货地址？");
        builder.setCancelable(false);
        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == R.id.right_button) {
                    deleteAddress(deleteRecordId);
                }
                dialog.dismiss();

            }
        };
        builder.setLeftButton(R.string.cancel, clickListener);
        builder.setRightButton(R.string.confirm, clickListener);
        AlertDialogHelper dialog = builder.create();
        dialog.show();
    }

    /**
     * 删除收货地址
     */
    private void deleteAddress(Long id) {
        DeleteUserAddressParameter param = new DeleteUserAddressParameter();
        param.id = id;
        // Unlike setDefaultAddress, no loading indicator is shown while this request runs.
        getApiClient().deleteUserAddress(param,
                new ApiCallback<DeleteUserAddressResult>(DeleteUserAddressResult.class) {
                    @Override
                    public void onSuccess(DeleteUserAddressResult data) {
                        if (data.isSuccess()) {
                            ToastUtil.showText("删除地址成功");
                            HakimApp.broadcastAction("UPDATE_USER_ADDRESS");
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        super.showRequestError();
                    }
                });
    }


}
