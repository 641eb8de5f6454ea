/*
 * Shows the user's available gold coin count with pull-to-refresh, and links to the detail,
 * exchange and earning screens and to a rules web page. The count is loaded in onCreate, again on
 * each pull, and again on a GOLDCOIN_INFO_CHANGED broadcast. Every one of these paths goes through
 * loadGoldCoinInfo, whose callbacks also end the pull animation. The credits_status switch decides
 * whether the exchange entry is visible.
 */
package cn.com.garravo.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.handler.ConfigUrlLoader;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;
import cn.com.garravo.android.utils.IntentLauncher;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.utils.session.SwitchPrefs;
import cn.com.garravo.android.view.pullable.PullToRefreshLayout;
import cn.com.garravo.android.view.widget.TitleBar;

import com.garravo.dyc.api.account.param.GetGoldCoinInfoParameter;
import com.garravo.dyc.api.account.result.GetGoldCoinInfoResult;

public class MyGoldCoinActivity extends BaseTitleBarActivity implements PullToRefreshLayout.OnRefreshListener {

	private TextView goldCoinNumView;
	private PullToRefreshLayout refreshLayout;

	/**
	 * refreshLayout is set here, and onCreate calls init before loadGoldCoinInfo, whose callbacks
	 * call finishRefresh or finishRefreshFailure on it.
	 */
	private void init() {
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.pullLayout);
		refreshLayout.setOnRefreshListener(this);
		this.goldCoinNumView = (TextView) findViewById(R.id.my_goldcoin_num);
		int[] ids = { R.id.my_goldcoin_detail_layout, R.id.my_goldcoin_exchange_layout, R.id.my_goldcoin_earn_layout };
		ViewUtils.setOnClickListeners(this, this, ids);
		TitleBar titleBar = getTitleBar();
		// The right-side title text is given this activity as its listener; its click is matched
		// in onClickSafe by title_bar_right_textview.
		titleBar.setRightText("积分规则", this);
		titleBar.setTitleBarBackgroundColor(getResources().getColor(R.color.common_text_color_grey));

		applyCreditsSwitch();
	}

	private void applyCreditsSwitch() {
		// INVISIBLE rather than GONE keeps the space of the exchange row and the bottom line in
		// the layout when the switch is off.
		if (SwitchPrefs.getInstance().getSwitch("credits_status")) {
			findViewById(R.id.my_goldcoin_exchange_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.view_bottom_line).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.my_goldcoin_exchange_layout).setVisibility(View.INVISIBLE);
			findViewById(R.id.view_bottom_line).setVisibility(View.INVISIBLE);
		}
	}

	private void loadGoldCoinInfo() {
		GetGoldCoinInfoParameter param = new GetGoldCoinInfoParameter();
		getActivityHelper().getGoldCoinInfo(param, new ApiCallback<GetGoldCoinInfoResult>(GetGoldCoinInfoResult.class) {
			@Override
			public void onSuccess(GetGoldCoinInfoResult returnData) {
				// The refresh ends on any onSuccess, even when the result does not report success.
				// The count text changes only when there is data; for example, an availableCredits
				// of 120 becomes the text "120" through string concatenation.
				refreshLayout.finishRefresh();
				if (returnData.isSuccess() && returnData.getData() != null) {
					goldCoinNumView.setText("" + returnData.getData().availableCredits);
				}
			}

			@Override
			public void onFailure(Exception error) {
				refreshLayout.finishRefreshFailure();
				super.showRequestError();
			}

			@Override
			public void onNoNetwork() {
				// super.onNoNetwork runs first, then the pull animation is ended as failed, as in
				// onFailure.
				super.onNoNetwork();
				refreshLayout.finishRefreshFailure();
			}
		});
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		loadGoldCoinInfo();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
	}

	/**
	 * The receiver and the filter below use the same action string, and the reload runs only for
	 * that action.
	 */
	@Override
	protected BroadcastReceiver createExtraReceiver() {
		return new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				if ("GOLDCOIN_INFO_CHANGED".equals(intent.getAction())) {
					loadGoldCoinInfo();
				}
			}
		};
	}

	@Override
	protected IntentFilter createExtraFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("GOLDCOIN_INFO_CHANGED");
		return filter;
	}

	@Override
	public void onClickSafe(View v) {
		int id = v.getId();
		if (id == R.id.my_goldcoin_detail_layout) {
			startActivity(new Intent(this, MyGoldCoinDetailActivity.class));
		} else if (id == R.id.my_goldcoin_exchange_layout) {
			startActivity(new Intent(this, GoldCoinProductActivity.class));
		} else if (id == R.id.my_goldcoin_earn_layout) {
			startActivity(new Intent(this, MyGoldCoinEarnActivity.class));
		} else if (id == R.id.title_bar_right_textview) {
			// Opens the goldCoinRuleUrl page from ConfigUrlLoader in a web view, titled with the
			// same text as the title bar button.
			IntentLauncher launcher = new IntentLauncher(this);
			launcher.openWebviewWithType(ConfigUrlLoader.ConfigUrlType.goldCoinRuleUrl, "积分规则");
		} else {
			super.onClickSafe(v);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setupTitledContent(savedInstanceState, R.layout.activity_my_goldcoin, R.string.title_my_goldcoin);
		init();
		loadGoldCoinInfo();
	}

}
