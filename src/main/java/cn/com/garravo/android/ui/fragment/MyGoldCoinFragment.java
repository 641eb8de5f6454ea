/*
 * Shows one page of gold coin records for a single CreditsOpType in a pull-to-refresh list with a
 * column header. loadData() starts an automatic refresh, and the paged request then sends the
 * operation type and the adapter's page state to the API client. A successful response fills the
 * adapter, shows the header and reports whether more pages remain; a failure or an unsuccessful
 * result reports a failed load. The operation type survives re-creation through the fragment
 * arguments, which initView reads back before the adapter is built.
 */
package cn.com.garravo.android.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.com.garravo.android.R;
import cn.com.garravo.android.fragment.BasePagerFragment;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.adapter.GoldCoinAdapter;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.view.CustomPullableListViewLayout;
import cn.com.garravo.android.view.ListHeaderView;
import cn.com.garravo.android.view.pullable.PullableListView;

import com.garravo.dyc.api.account.param.GetGoldCoinListParameter;
import com.garravo.dyc.api.account.result.GetGoldCoinListResult;
import com.garravo.dyc.api.constants.type.CreditsOpType;
import com.garravo.dyc.api.entityview.GoldCoinView;

import java.util.List;

/**
 * 我的金币Fragment
 * 
 */
@SuppressLint("ValidFragment")
public class MyGoldCoinFragment extends BasePagerFragment implements CustomPullableListViewLayout.OnRefreshListener {

	/**
	 * Created in initView, so loadData() and loadData(boolean, boolean) are valid only after the
	 * view exists.
	 */
	private CustomPullableListViewLayout listLayout;
	/**
	 * Hidden until the first successful response, so an empty or failed first load shows no column
	 * titles.
	 */
	private ViewGroup headerView;

	private GoldCoinAdapter coinAdapter;

	/**
	 * The no-arg constructor keeps INCREASE. The other constructor also stores the value in the
	 * fragment arguments, so a recreated instance gets it back in initView.
	 */
	private CreditsOpType opType = CreditsOpType.INCREASE;

	public MyGoldCoinFragment() {
		super(R.layout.fragment_mygoldcoin);
	}

	public MyGoldCoinFragment(CreditsOpType opType) {
		super(R.layout.fragment_mygoldcoin);
		this.opType = opType;
		Bundle arguments = new Bundle();
		arguments.putSerializable("opType", opType);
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
			// Read before the adapter is created, because GoldCoinAdapter takes opType in its
			// constructor.
			opType = (CreditsOpType) getArguments().getSerializable("opType");
		}

		listLayout = (CustomPullableListViewLayout) root.findViewById(R.id.pullable_list_view_layout);
		listLayout.setup(this, PullableListView.PullMode.BOTH, PullableListView.PullMode.PULL_FROM_END, PullableListView.PullMode.PULL_FROM_START);

		PullableListView pullableListView = listLayout.getPullableListView();

		// Three column titles, with weights 1.3, 0.8 and 1 that set their relative widths.
		headerView = new ListHeaderView(getContext(), new String[] { "说明", "积分", "时间" }, new float[] { 1.3f, 0.8f, 1 });
		pullableListView.addHeaderView(headerView);

		ViewUtils.hide(headerView);

		coinAdapter = new GoldCoinAdapter(getActivity(), opType);

		listLayout.setAdapter(coinAdapter);
	}

	@Override
	public void loadData(final boolean refresh, boolean pullDown) {
		GetGoldCoinListParameter parameter = new GetGoldCoinListParameter();
		parameter.putCreditsType(opType);
		// Either flag means a refresh, so the adapter starts again from page 1.
		coinAdapter.fillPageParameter(parameter, refresh || pullDown);

		getApiClient().getGoldCoinList(parameter, new ApiCallback<GetGoldCoinListResult>(GetGoldCoinListResult.class) {

			@Override
			public void onSuccess(GetGoldCoinListResult result) {

				List<GoldCoinView> data = result.getData();
				if (data != null) {
					// Response data is handed to the adapter even when isSuccess is false,
					// whenever the list is non-null.
					coinAdapter.setData(data, refresh);
				}

				if (result.isSuccess()) {
					ViewUtils.show(headerView);
					// The page is marked loaded only on a successful result.
					MyGoldCoinFragment.this.setLoaded(true);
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
				// A missing network only ends the loading state, without reporting a failed load.
				listLayout.finishLoading();
			}
		});
	}

	@Override
	public void clearData() {
		// Empties the adapter and leaves the header's visibility as it is.
		coinAdapter.clear();
	}

}
