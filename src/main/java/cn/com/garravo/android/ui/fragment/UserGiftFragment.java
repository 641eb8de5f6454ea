/*
 * Shows the user's gifts in a list that can be pulled down to refresh and pulled up for more.
 * loadData calls the layout's autoRefresh, and the layout calls back into loadData(refresh,
 * pullDown) as this fragment's OnRefreshListener. loadGifts lets the adapter fill in the paging
 * values, requests the gift list, and then reports success with the result's hasMore flag, or
 * failure, back to the layout. A broadcast with the action ACTIVE_CDKEY reloads the list as a
 * refresh.
 */
package cn.com.garravo.android.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import cn.com.garravo.android.R;
import cn.com.garravo.android.fragment.BasePagerFragment;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.adapter.UserGiftAdapter;
import cn.com.garravo.android.view.CustomPullableListViewLayout;
import cn.com.garravo.android.view.pullable.PullableListView;

import com.garravo.dyc.api.entityview.UserGiftView;
import com.garravo.dyc.api.gift.param.GetUserGiftListParameter;
import com.garravo.dyc.api.gift.result.GetUserGiftListResult;

import java.util.List;

public class UserGiftFragment extends BasePagerFragment implements CustomPullableListViewLayout.OnRefreshListener {

	public static final int TYPE_BOTH = 3;
	public static final int TYPE_PULL_UP = 2;
	public static final int TYPE_PULL_DOWN = 1;

	private CustomPullableListViewLayout listLayout;
	private int pageType = TYPE_PULL_UP;
	private UserGiftAdapter adapter;

	public UserGiftFragment() {
		super(R.layout.common_layout_pullable_list);
	}

	@Override
	protected void initView(View parentView, Bundle savedInstanceState) {
		listLayout = (CustomPullableListViewLayout) parentView;
		listLayout.setup(this, PullableListView.PullMode.BOTH, PullableListView.PullMode.BOTH,
				PullableListView.PullMode.PULL_FROM_START);

		adapter = new UserGiftAdapter(getActivity());
		listLayout.setAdapter(adapter);
		listLayout.getPullableListView().setDividerHeight(0);
	}

	@Override
	public void loadData() {
		listLayout.autoRefresh();
	}

	@Override
	public void clearData() {
		adapter.clear();
	}

	@Override
	public void loadData(boolean refresh, boolean pullDown) {
		loadGifts(refresh, pullDown);
	}

	private void loadGifts(final boolean refresh, final boolean pullDown) {
		GetUserGiftListParameter parameter = new GetUserGiftListParameter();
		// the adapter fills in the paging values of the request
		adapter.fillPageParameter(parameter, refresh || pullDown);
		getApiClient().getUserGiftList(parameter, new ApiCallback<GetUserGiftListResult>(GetUserGiftListResult.class) {
			@Override
			public void onSuccess(GetUserGiftListResult apiResult) {
				if (apiResult.isSuccess()) {
					List<UserGiftView> giftList = apiResult.getData();
					// A null list leaves the adapter untouched but is still reported to the layout
					// as a successful load.
					if (giftList != null) {
						// A refresh scrolls the list back to the top.
						if (refresh || pullDown) {
							listLayout.getPullableListView().setSelection(0);
						}
						// setData gets only the refresh flag, so a pull-down that is not a refresh
						// passes false even though it scrolled to the top.
						adapter.setData(giftList, refresh);
					}
					listLayout.onLoadSuccess(apiResult.hasMore());
				} else {
					// A non-success result ends the layout's loading state without showing the
					// request error.
					listLayout.onLoadFailed();
				}
			}

			@Override
			public void onFailure(Exception error) {
				// A network failure shows the request error and then ends the layout's loading
				// state.
				super.showRequestError();
				listLayout.onLoadFailed();
			}
		});
	}

	@Override
	protected BroadcastReceiver createReceiver() {
		return new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if("ACTIVE_CDKEY".equalsIgnoreCase(action)){
					// Calls loadGifts directly as a refresh rather than going through
					// listLayout.autoRefresh.
					loadGifts(true, false);
				}
			}
		};
	}

	@Override
	protected IntentFilter createIntentFilter() {
		IntentFilter filter = new IntentFilter();
		// IntentFilter matches actions exactly, so the case-insensitive check in the receiver only
		// ever sees this spelling.
		filter.addAction("ACTIVE_CDKEY");
		return filter;
	}

}
