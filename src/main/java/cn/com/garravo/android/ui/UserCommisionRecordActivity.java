/*
 * Shows the user's commission records in a pull-to-refresh list with a four-column header.
 * onCreate builds the layout, sets the status bar and title, and wires the adapter, then calls
 * autoRefresh. As the refresh listener, this class then receives loadData and clearData calls from
 * the layout. Each load asks the adapter to fill the paging fields and requests
 * getPromotInvestRecord. A non-empty page goes to the adapter, hasMore goes to the layout, and the
 * header, hidden until the first successful load, is shown.
 */
package cn.com.garravo.android.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.adapter.UserCommissionRecordAdapter;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;
import cn.com.garravo.android.utils.StatusBarUtils2;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.view.CustomPullableListViewLayout;
import cn.com.garravo.android.view.ListHeaderView;
import cn.com.garravo.android.view.pullable.PullableListView;

import com.garravo.dyc.api.account.param.GetPromotInvestRecordAppPrameter;
import com.garravo.dyc.api.account.result.GetPromotInvestRecordForAppResult;
import com.garravo.dyc.api.entityview.PromotInvestRecordView;

import java.util.List;

/**
 * 佣金记录表
 */
public class UserCommisionRecordActivity extends BaseTitleBarActivity
		implements CustomPullableListViewLayout.OnRefreshListener {
	/** 拉取刷新列表的布局 */
	private CustomPullableListViewLayout listLayout;
	/**
	 * The adapter also serves as the list's item click listener.
	 */
	private UserCommissionRecordAdapter adapter;
	private View headerView;

	private void setupList() {
		listLayout.setup(this, PullableListView.PullMode.BOTH, PullableListView.PullMode.BOTH,
				PullableListView.PullMode.PULL_FROM_START);
		// The columns are lending time, project, income and available commission.
		headerView = new ListHeaderView(this, new String[] {
				getString(R.string.text_lending_time),
				getString(R.string.text_lending_project),
				getString(R.string.text_lending_income),
				getString(R.string.text_available_commission) });
		adapter = new UserCommissionRecordAdapter(this);
		ListView listView = listLayout.getPullableListView();
		listLayout.setAdapter(adapter);
		listView.setOnItemClickListener(adapter);
		listView.addHeaderView(headerView);
		// HeaderView 初始化隐藏
		ViewUtils.hide(headerView);
	}

	private void triggerRefresh() {
		listLayout.autoRefresh();
	}

	@Override
	public void clearData() {
		adapter.clear();
	}

	@Override
	public void loadData(final boolean isPullDown, boolean isPullUp) {
		GetPromotInvestRecordAppPrameter parameter = new GetPromotInvestRecordAppPrameter();
		// Whether the load came from a pull gesture is passed on so the adapter can set this
		// request's paging values.
		adapter.fillPageParameter(parameter, (isPullDown || isPullUp));
		getActivityHelper().getPromotInvestRecord(parameter,
				new ApiCallback<GetPromotInvestRecordForAppResult>(
						GetPromotInvestRecordForAppResult.class) {

					@Override
					public void onSuccess(
							GetPromotInvestRecordForAppResult result) {
						if (result.isSuccess()) {
							List<PromotInvestRecordView> list = result.getData();
							// An empty or null page leaves the adapter as it is but still counts
							// as a successful load.
							if (list != null && list.size() > 0) {
								adapter.setData(list, isPullDown);
							}
							listLayout.onLoadSuccess(result.hasMore());
							ViewUtils.show(headerView);
						} else {
							// A response that reports failure only ends the loading state; a
							// network failure also shows the request error.
							listLayout.onLoadFailed();
						}
					}

					@Override
					public void onFailure(Exception ex) {
						listLayout.onLoadFailed();
						super.showRequestError();
					}
				});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listLayout = new CustomPullableListViewLayout(this);
		setContentView(listLayout);
		StatusBarUtils2.setStatusBarColor(this, getResources()
				.getColor(R.color.common_text_color_white), true);
		StatusBarUtils2.fitStatusBar(getTitleBar(), this);
		setTitle(R.string.title_commission_record);
		setupList();
		// autoRefresh runs the first load through loadData.
		triggerRefresh();
	}

}
