/*
 * Lists the user's red packets for one RedPacketStatus in a pull-to-refresh list. loadData()
 * triggers an automatic refresh, and the paged request sends the status and the adapter's page
 * state to the API client. A successful result fills the adapter and reports whether more pages
 * remain, while a failure or an unsuccessful result reports a failed load. The status is kept in
 * the fragment arguments so that a re-created instance restores it in initView before building the
 * adapter.
 */
package cn.com.garravo.android.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import cn.com.garravo.android.R;
import cn.com.garravo.android.fragment.BasePagerFragment;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.adapter.RedPacketAdapter;
import cn.com.garravo.android.view.CustomPullableListViewLayout;
import cn.com.garravo.android.view.pullable.PullableListView;

import com.garravo.dyc.api.account.param.GetRedPacketListParameter;
import com.garravo.dyc.api.account.result.GetRedPacketListResult;
import com.garravo.dyc.api.constants.status.RedPacketStatus;
import com.garravo.dyc.api.entityview.RedPacketView;

import java.util.List;

/**
 * 我的红包Fragment
 * 
 */
@SuppressLint("ValidFragment")
public class MyRedPacketFragment extends BasePagerFragment implements CustomPullableListViewLayout.OnRefreshListener {

	/**
	 * Created in initView, so both loadData methods need the view to exist first.
	 */
	private CustomPullableListViewLayout listLayout;

	private RedPacketAdapter adapter;

	/**
	 * The no-arg constructor keeps STATUS_UNUSED. The other constructor also stores the value in
	 * the fragment arguments, so a recreated instance gets it back in initView.
	 */
	private RedPacketStatus status = RedPacketStatus.STATUS_UNUSED;

	public MyRedPacketFragment() {
		super(R.layout.fragment_myredpacket);
	}

	public MyRedPacketFragment(RedPacketStatus status) {
		super(R.layout.fragment_myredpacket);
		this.status = status;
		Bundle arguments = new Bundle();
		arguments.putSerializable("status", status);
		setArguments(arguments);
	}

	@Override
	public void loadData() {
		// Starts a refresh, which arrives in loadData.
		listLayout.autoRefresh();
	}

	@Override
	protected void initView(View root, Bundle savedInstanceState) {
		if (getArguments() != null) {
			// Must run before the adapter is created, because RedPacketAdapter is built with the
			// status.
			status = (RedPacketStatus) getArguments().getSerializable("status");
		}

		listLayout = (CustomPullableListViewLayout) root.findViewById(R.id.pullable_list_view_layout);
		// Unlike MyGoldCoinFragment, the second mode here is BOTH rather than PULL_FROM_END.
		listLayout.setup(this, PullableListView.PullMode.BOTH, PullableListView.PullMode.BOTH, PullableListView.PullMode.PULL_FROM_START);

		adapter = new RedPacketAdapter(getActivity(), status);

		listLayout.setAdapter(adapter);
	}

	@Override
	public void loadData(final boolean refresh, boolean pullDown) {
		GetRedPacketListParameter parameter = new GetRedPacketListParameter();
		parameter.putRedPacketStatus(status);
		// Either flag means a refresh, so the adapter starts again from page 1.
		adapter.fillPageParameter(parameter, refresh || pullDown);

		getApiClient().getRedPacketList(parameter, new ApiCallback<GetRedPacketListResult>(GetRedPacketListResult.class) {

			@Override
			public void onSuccess(GetRedPacketListResult result) {
				List<RedPacketView> data = result.getData();
				if (data != null) {
					// Data is applied whenever it is non-null, even if isSuccess turns out false.
					adapter.setData(data, refresh);
				}
				if (result.isSuccess()) {
					// Marks the page loaded only when the result reports success.
					MyRedPacketFragment.this.setLoaded(true);
					listLayout.onLoadSuccess(result.hasMore());
				} else {
					listLayout.onLoadFailed();
				}
			}

			@Override
			public void onFailure(Exception exception) {
				listLayout.onLoadFailed();
			}

			@Override
			public void onNoNetwork() {
				super.onNoNetwork();
				// With no network, loading just stops, with no failure reported.
				listLayout.finishLoading();
			}
		});
	}

	@Override
	public void clearData() {
		// Removes the listed packets from the adapter.
		adapter.clear();
	}

}
