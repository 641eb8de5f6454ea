/*
 * Lists ways to earn gold coins. A tap on the task row opens EarnGoldCoinByTaskActivity, and
 * onClickSafe also maps the participation row id to a web page.
 */
package cn.com.garravo.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.garravo.android.R;
import cn.com.garravo.android.handler.ConfigUrlLoader;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;
import cn.com.garravo.android.utils.IntentLauncher;
import cn.com.garravo.android.utils.ViewUtils;

public class MyGoldCoinEarnActivity extends BaseTitleBarActivity {

	private void init() {
	}

	private void initViews() {
		// The title bar's left button is shown before the click listeners are set.
		getTitleBar().showLeftButton();
		
		int[] ids = { R.id.my_credit_earn_todo_layout };
		ViewUtils.setOnClickListeners(this, this, ids);
	}

	@Override
	public void onClickSafe(View v) {
		int id = v.getId();
		if (id == R.id.my_credit_earn_todo_layout) {
			startActivity(new Intent(this, EarnGoldCoinByTaskActivity.class));
		} else if (id == R.id.my_credit_earn_par_layout) {
			// Opens the earnGoldCoinUrl page from ConfigUrlLoader in a web view with its own title
			// text.
			IntentLauncher launcher = new IntentLauncher(this);
			launcher.openWebviewWithType(ConfigUrlLoader.ConfigUrlType.earnGoldCoinUrl, "参与活动赚积分");
		} else {
			super.onClickSafe(v);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setupTitledContent(savedInstanceState, R.layout.activity_my_goldcoin_earn, R.string.title_my_goldcoin_earn);
		initViews();
		init();
	}
}
