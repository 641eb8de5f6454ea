/*
 * Shows a pull-to-refresh list layout under the bind-bank-card title; all three pull modes are
 * disabled and both refresh callbacks are empty, so this screen never loads or clears the list.
 */
package cn.com.garravo.android.ui;

import android.os.Bundle;

import cn.com.garravo.android.R;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;
import cn.com.garravo.android.view.CustomPullableListViewLayout;
import cn.com.garravo.android.view.pullable.PullableListView;

public class BankBranchActivity extends BaseTitleBarActivity
		implements CustomPullableListViewLayout.OnRefreshListener{

	private CustomPullableListViewLayout pullableLayout;

	private void initViews() {
		pullableLayout = (CustomPullableListViewLayout) findViewById(R.id.pullable_list_view_layout);
		pullableLayout.setup(this, PullableListView.PullMode.DISABLED, PullableListView.PullMode.DISABLED, PullableListView.PullMode.DISABLED);

	}

	@Override
	public void clearData() {

	}

	@Override
	public void loadData(boolean isRefresh, boolean isPullDown) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.setupTitledContent(savedInstanceState, R.layout.activity_bank_branch, R.string.title_bind_bank_card);

		initViews();
	}

}
