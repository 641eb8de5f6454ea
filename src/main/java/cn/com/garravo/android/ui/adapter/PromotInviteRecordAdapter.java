/*
 * Shows a list of invited-member records. Each row displays the member id, the inviter's account
 * passed through phone-number masking, the registration date as yyyy-MM-dd, and an invest-status
 * label. The base holder adapter gets the row layout from getLayoutId and a holder from
 * createViewHolder, then calls bind with each record.
 */
package cn.com.garravo.android.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.pager.BaseHolderAdapter;
import cn.com.garravo.android.utils.AppUtils;
import cn.com.garravo.android.utils.DateUtils;

import com.garravo.dyc.api.constants.status.InvestedUserStatus;
import com.garravo.dyc.api.entityview.PromotInviteRecordView;

/**
 * 邀请会员记录适配器
 */
public class PromotInviteRecordAdapter extends BaseHolderAdapter<PromotInviteRecordView> {
    public PromotInviteRecordAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_user_invite_members;
    }

    @Override
    protected ViewHolder createViewHolder(View v) {
        return new PromotInviteRecordViewHolder(v);
    }

    private class PromotInviteRecordViewHolder extends ViewHolder {
        TextView memberIdView;
        TextView invitedByAccountView;
        TextView registerTimeView;
        TextView statusView;

        public PromotInviteRecordViewHolder(View v) {
            memberIdView = (TextView) v.findViewById(R.id.member_id_textView);
            invitedByAccountView = (TextView) v.findViewById(R.id.invited_by_account_textView);
            registerTimeView = (TextView) v.findViewById(R.id.register_time_textView);
            statusView= (TextView) v.findViewById(R.id.status_textView);
        }

        @Override
        public void bind(int position, PromotInviteRecordView data) {
            // Concatenating with an empty string turns the id into text, whatever its numeric
            // type.
            memberIdView.setText(data.getId() + "");
            invitedByAccountView.setText(AppUtils.maskPhoneNumber(data.getInviteUserName()));
            String registerTimeText = DateUtils.format(data.getRegisterTime(), "yyyy-MM-dd");
            registerTimeView.setText(registerTimeText);

			int status = data.getInvestStatus();
			// The raw invest status code is looked up in InvestedUserStatus, and the label comes
			// from the matching constant's bundle key.
			InvestedUserStatus indicator = InvestedUserStatus.getByCode(status);
			statusView.setText(indicator.getBundleKey());
        }
    }

    /**
     * Returns null, so rows from this adapter carry no item id of their own.
     */
    @Override
    protected Long getItemId(PromotInviteRecordView data) {
        return null;
    }
}
