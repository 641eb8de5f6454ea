/*
 * Lists the friends the user has invited in a pull-to-refresh list headed by record number,
 * invited friend, signup time and status. onCreate sets up the layout, status bar, title and
 * adapter, then calls autoRefresh. The layout, with this class as its listener, calls clearData
 * and loadData, and loadData goes straight to loadInvites. loadInvites fills the paging fields
 * from the adapter and calls getPromotInviteRecordPage. A non-empty page goes to the adapter,
 * hasMore goes to the layout, and the header, hidden until then, is shown.
 */
package cn.com.garravo.android.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.adapter.PromotInviteRecordAdapter;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;
import cn.com.garravo.android.utils.StatusBarUtils2;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.view.CustomPullableListViewLayout;
import cn.com.garravo.android.view.ListHeaderView;
import cn.com.garravo.android.view.pullable.PullableListView;

import com.garravo.dyc.api.account.param.GetPromotInviteRecordAppPagePrameter;
import com.garravo.dyc.api.account.result.GetPromotInviteRecordAppPageResult;
import com.garravo.dyc.api.entityview.PromotInviteRecordView;

import java.util.List;

/**
 * 用户邀请好友列表 普通数据加载
 * 
 */

public class UserInviteMembersActivity extends BaseTitleBarActivity
		implements CustomPullableListViewLayout.OnRefreshListener {
	/** 拉取刷新列表的布局 */
	private CustomPullableListViewLayout listLayout;
	private PromotInviteRecordAdapter adapter;
	private View headerView;

	private void loadInvites(final boolean isPullDown, boolean isPullUp) {
		GetPromotInviteRecordAppPagePrameter parameter = new GetPromotInviteRecordAppPagePrameter();
		// Whether a pull gesture started this load is passed on so the adapter can set this
		// request's paging values.
		adapter.fillPageParameter(parameter, (isPullDown || isPullUp));
		getActivityHelper().getPromotInviteRecordPage(parameter,
				new ApiCallback<GetPromotInviteRecordAppPageResult>(
						GetPromotInviteRecordAppPageResult.class) {

					@Override
					public void onSuccess(
							GetPromotInviteRecordAppPageResult result) {
						if (result.isSuccess()) {
							List<PromotInviteRecordView> list = result.getData();
							// An empty or null page changes nothing in the adapter but the load
							// still counts as successful.
							if (list != null && list.size() > 0) {
								adapter.setData(list, isPullDown);
							}
							listLayout.onLoadSuccess(result.hasMore());
							ViewUtils.show(headerView);
						} else {
							// A failed result only ends the loading state; a network failure also
							// shows the request error.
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

	private void triggerRefresh() {
		listLayout.autoRefresh();
	}

	private void setupList() {
		listLayout.setup(this, PullableListView.PullMode.BOTH, PullableListView.PullMode.BOTH,
				PullableListView.PullMode.PULL_FROM_START);
		// The header stays hidden until the first successful load shows it.
		headerView = new ListHeaderView(this, new String[] { "记录编号",
				"被邀请好友", "注册时间", "状态" });
		adapter = new PromotInviteRecordAdapter(this);
		ListView listView = listLayout.getPullableListView();
		listLayout.setAdapter(adapter);
		listView.addHeaderView(headerView);
		// HeaderView 初始化隐藏
		ViewUtils.hide(headerView);
	}

	@Override
	public void clearData() {
		adapter.clear();
	}

	@Override
	public void loadData(final boolean isPullDown, boolean isPullUp) {
		loadInvites(isPullDown, isPullUp);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listLayout = new CustomPullableListViewLayout(this);
		setContentView(listLayout);
		StatusBarUtils2.setStatusBarColor(this, getResources()
				.getColor(R.color.common_text_color_white), true);
		StatusBarUtils2.fitStatusBar(getTitleBar(), this);
		setTitle(R.string.title_invate_lists);
		setupList();
		// autoRefresh makes the layout start the first load through loadData.
		triggerRefresh();
	}
}
