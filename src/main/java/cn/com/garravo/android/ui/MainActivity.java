/*
 * Hosts the app's four main tabs: home, product, find and mine. onCreate sets the layout, and
 * initTabs first runs the gesture-lock and deep-link routing, then wires the RadioGroup and shows
 * the home tab. Tab changes, whether the user taps or code calls selectTab, end in
 * showTabFragment. It creates each tab fragment once, keeps it in tabFragments and switches
 * between them with hide/show. Each onResume reads the tab and create-gesture extras from the
 * current intent once, then clears the intent. A broadcast receiver handles token expiry, new
 * registration and forced account opening. Leaving the app takes two back presses within 2000 ms.
 */
package cn.com.garravo.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.com.garravo.android.HakimApp;
import cn.com.garravo.android.R;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.base.BaseFragmentActivity;
import cn.com.garravo.android.ui.fragment.MainTabFindFragment;
import cn.com.garravo.android.ui.fragment.MainTabHomeFragmentNew;
import cn.com.garravo.android.ui.fragment.MainTabMineFragment;
import cn.com.garravo.android.ui.fragment.MainTabProductFragment;
import cn.com.garravo.android.utils.IntentLauncher;
import cn.com.garravo.android.utils.StatusBarUtils2;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.utils.session.CommonPrefs;
import cn.com.garravo.android.utils.session.LockPrefs;
import cn.com.garravo.android.utils.session.SessionPrefs;
import cn.com.garravo.android.view.TabSkinDrawable;
import cn.com.garravo.android.view.ToastUtil;
import cn.com.garravo.android.view.dialog.PromptDialog;
import cn.com.garravo.android.view.dialog.RegisterSuccessDialog;

import com.garravo.dyc.api.account.param.GetForceOpenAccountParameter;
import com.garravo.dyc.api.account.result.GetForceOpenAccountResult;
import com.garravo.dyc.api.entityview.ForceOpenAccountView;
import com.umeng.analytics.MobclickAgent;

//主 activity, 包括4个tab：首页，精品，发现和我的

public class MainActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener {
	/**
	 * The tab ids are the radio buttons' own view ids. The same value is passed to
	 * RadioGroup.check, compared with checkedId and carried in the EXTRA_TAB_ID extra.
	 */
	public static final int HOME_TAB_ID = R.id.main_tab_button_home;
	public static final int PRODUCT_TAB_ID = R.id.main_tab_button_product;
	public static final int ACCOUNT_TAB_ID = R.id.main_tab_button_account;
	public static final int MORE_TAB_ID = R.id.main_tab_button_more;

	public static final String EXTRA_TAB_ID = "tid";
	public static final String EXTRA_SKIP_UNLOCK = "gn";
	public static final String EXTRA_CREATE_GESTURE = "cs";
	public static final String EXTRA_URL = "url";
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_NO_UNLOCK_GESTURE = "parameter_name_no_need_show_unlock_gesture";

	/**
	 * Created on first use in showTabFragment. Slots 0 to 3 hold the home, product, find and mine
	 * fragments; only those four slots are used.
	 */
	private Fragment[] tabFragments;

	//1.tab容器
	private RadioGroup tabRadioGroup;

	//2.当前页
	private Fragment currentFragment;

	//3.当前页的id
	private int currentTabId;

	//4.首页的按钮
	private RadioButton homeTabButton;

	//5.精品
	private RadioButton productTabButton;

	//6. 发现页
	private RadioButton accountTabButton;

	//7. 我的页面
	private RadioButton moreTabButton;

	//tab的皮肤图标
	private TabSkinDrawable tabSkinDrawable;

	//跳转的url
	private String webUrl ;
	//上次按返回键的时间
	private long lastBackPressTime = 0;

	public RadioGroup getTabRadioGroup() {
		return tabRadioGroup;
	}

	/**
	 * Builds a state drawable in which the pressed, checked and selected states all use the select
	 * image, over the nselect base. It places that drawable above the button text. The current tab
	 * gets white text and the others pink.
	 */
	private void styleTabButton(RadioButton tabbutton, TabSkinDrawable skinDrawable, Drawable nselect, Drawable select) {
		// The new drawable is assigned only to the local parameter, so the tabSkinDrawable field
		// stays as it was. Each call builds its own drawable while the field is null.
		if (skinDrawable == null)
			skinDrawable = new TabSkinDrawable(nselect);

		skinDrawable.setPressedDrawable(select);
		skinDrawable.setCheckedDrawable(select);

		skinDrawable.setSelectedDrawable(select).apply();

		// setCompoundDrawables uses the drawable's existing bounds, unlike the intrinsic-bounds
		// variant. Without this step the icon would be drawn with zero size.
		skinDrawable.setBounds(0, 0, skinDrawable.getIntrinsicWidth(), skinDrawable.getIntrinsicHeight());

		tabbutton.setCompoundDrawables(null, skinDrawable, null, null);
		tabbutton.setBackgroundResource(R.drawable.main_tab_button_new_skin_bg);

		// updateTabSkins runs after showTab in initTabs, so currentTabId is already home and the
		// home button gets white text.
		if ( tabbutton.getId() == currentTabId ) {
			tabbutton.setTextColor(Color.WHITE);
		} else {
			tabbutton.setTextColor(Color.parseColor("#f8407d"));
		}
	}

	//强制开户弹窗
	private void handleForceOpenAccount(ForceOpenAccountView forceOpenAccountView) {
		if (forceOpenAccountView.forceOpenAccount) {
			showOpenAccountDialog();
		}
	}

	@Override
	protected BroadcastReceiver createExtraReceiver() {
		// Handles the three actions registered in createExtraFilter.
		return new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();

				if ("ACCESS_TOKEN_EXPIRED".equals(action)) {
					//1. 关闭除主页面以外所有涉及界面
					HakimApp.getInstance().finishAllButRoot();

					//2. 打开登录界面
					Intent loginIntent = new Intent(MainActivity.this, LoginActivity.class);
					// All activities except the root are closed first. CLEAR_TOP then brings up a
					// single login screen above this activity.
					loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(loginIntent);
					// Switches back to home without firing onCheckedChanged, so the next screen
					// behind the login is the home tab.
					selectTab(R.id.main_tab_button_home);
				} else if ("NEW_USER_REGISTER".equalsIgnoreCase(action)) {
					// The server decides whether a newly registered user must open an account, and
					// the dialog appears only when it says so.
					requestForceOpenAccount();

				} else if("FORCE_OPEN_ACCOUNT".equals(action)) {
					Intent intent1 = new Intent(MainActivity.this, OpenAccountGuideActivity.class);
					startActivity(intent1);
				}
			}
		};
	}

	protected void showCouponDialog() {

		// The dialog highlights "888" inside the content text. Its button dismisses the dialog and
		// opens the coupon screen with the action_to_discount_coupon_activity flag set.
		final PromptDialog dialog = new PromptDialog(this);
		dialog.setTitle("太棒了");
		dialog.setContent("恭喜您获得888元优惠券");
		dialog.setHighlightText("888");
		dialog.setActionButton("立即查看", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(MainActivity.this, DiscountCouponActivity.class);
				intent.putExtra("action_to_discount_coupon_activity", true);
				startActivity(intent);
			}
		});
		dialog.show();
	}

	//查询是否需要强制开户
	private void requestForceOpenAccount(){
		// The dialog is reached only when the result reports success, its data is non-null and
		// forceOpenAccount is true. Network failure shows the base error instead.
		GetForceOpenAccountParameter parameter = new GetForceOpenAccountParameter();
		getActivityHelper().getForceOpenAccount(parameter, new ApiCallback<GetForceOpenAccountResult>(GetForceOpenAccountResult.class) {
			@Override
			public void onSuccess(GetForceOpenAccountResult result) {
				if(result.isSuccess()){
					ForceOpenAccountView forceOpenAccountView = result.getData();
					if(forceOpenAccountView != null){
						handleForceOpenAccount(forceOpenAccountView);
					}
				}
			}

			@Override
			public void onFailure(Exception ex) {
				super.showRequestError();
			}

			@Override
			public void onNoNetwork() {
				super.onNoNetwork();
			}
		});
	}

	private void showOpenAccountDialog() {

		final RegisterSuccessDialog dialog = new RegisterSuccessDialog(this);
		dialog.setCloseListener(new RegisterSuccessDialog.CloseListener() {
			@Override
			public void onClose() {
				dialog.dismiss();
			}
		});
		dialog.setSureListener(new RegisterSuccessDialog.SureListener() {
			@Override
			public void onSure() {
				dialog.dismiss();
				startActivity(new Intent(MainActivity.this, OpenDepositoryAccountActivity.class));
			}
		});
		// Because the dialog can't be cancelled, only the close button or the confirm button
		// dismisses it. Confirm also opens the depository-account screen.
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	protected IntentFilter createExtraFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACCESS_TOKEN_EXPIRED");
		filter.addAction("NEW_USER_REGISTER");
		filter.addAction("FORCE_OPEN_ACCOUNT");
		return filter;
	}

	@Override
	public void onBackPressed() {
		// For example, a first press at t=10000 shows the toast and stores 10000. A press at 11500
		// (1500 ms later) closes every activity. A press at 12500 instead shows the toast again
		// and resets the timer. The initial 0 makes the very first press always show the toast.
		if (System.currentTimeMillis() - lastBackPressTime > 2000) {
			ToastUtil.showRes(R.string.tips_exit_pressed_once_more);
			lastBackPressTime = System.currentTimeMillis();
		} else {
			HakimApp.getInstance().finishAllActivities();
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initTabs must run after the layout is set, because it looks up the tab views.
		super.setupContent(savedInstanceState, R.layout.activity_main);

		StatusBarUtils2.init(this);
		initTabs();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// onResume follows onNewIntent. Storing the new intent here lets processPendingIntent read
		// its tab and gesture extras.
		setIntent(intent);
	}

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


	@Override
	protected void onResume() {
		super.onResume();

		processPendingIntent();

		MobclickAgent.onResume(this);
	}

	/**
	 * No view or fragment state goes into outState. A recreated activity therefore starts from
	 * onCreate with new tab fragments rather than restored ones.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		//不调用super，不保存状态
	}

	/**
	 * Runs once from initTabs, before the views are found. With a gesture lock set, it starts the
	 * unlock screen and finishes this activity, passing EXTRA_URL on as "web_url". If
	 * EXTRA_SKIP_UNLOCK is true, it opens the link page instead. With no lock but a logged-in
	 * session, a set scFlag launches gesture creation once and clears the flag; otherwise the link
	 * page opens. Returns true only when the unlock screen was started.
	 */
	private boolean handleGestureLock() {
		boolean needShowUnlock = false;

		if(LockPrefs.getInstance().hasLock()) {
			Intent intent = getIntent();

			//goto main without unlock password
			boolean skipUnlock = false;
			String url = null;

			// When EXTRA_NO_UNLOCK_GESTURE is true, nothing is started, not even the link page.
			if(intent != null && intent.getBooleanExtra(EXTRA_NO_UNLOCK_GESTURE, false)) {
				//no need to show unlock
			} else {
				if (intent != null) {
					skipUnlock = intent.getBooleanExtra(EXTRA_SKIP_UNLOCK, false);
					url = intent.getStringExtra(EXTRA_URL);
				}

				if(!skipUnlock) {
					//goto lock screen
					needShowUnlock = true;

					Intent unlockIntent = new Intent(this, UnlockGestureActivity.class);
					unlockIntent.putExtra("web_url", url);
					startActivity(unlockIntent);

					finishActivity();

				} else {
					//stay main, and goto web view directly from intent's extras
					openLinkPage();
				}
			}

		} else if (SessionPrefs.getInstance().isLoggedIn()) {
			if (CommonPrefs.getInstance().isScFlag()) {
				launchClass(CreateGestureActivity.class);
				CommonPrefs.getInstance().setScFlag(false);
			} else {
				openLinkPage();
			}
		} else {
			openLinkPage();
		}

		return needShowUnlock;
	}

	public void selectTab(int tabId) {
		// The listener is detached while checking the button, so check() doesn't call
		// onCheckedChanged. showTab then runs exactly once, below.
		tabRadioGroup.setOnCheckedChangeListener(null);
		tabRadioGroup.check(tabId);
		tabRadioGroup.setOnCheckedChangeListener(this);

		showTab(tabId);
	}

	public void showTab(int tabId){
		/*
		keep fragment instances, switch tabs by hide/show mode.
		 */
		showTabFragment(tabId);

	}

	/*
    create new fragment each time to replace the existed fragment
     */
	private void replaceTabContent(int tabId) {

		// Only the find tab (ACCOUNT_TAB_ID) needs a login. Unlike showTabFragment, this path
		// builds a new fragment on every call and replaces the container's content.
		if(!checkTabLogin(tabId)) {
			return;
		}

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

		Fragment fragment = null;
		if (tabId == HOME_TAB_ID) {
			fragment = createHomeFragment();

		} else if (tabId == PRODUCT_TAB_ID) {
			fragment = createProductFragment();

		} else if(tabId == ACCOUNT_TAB_ID){
			fragment = createFindFragment();

		} else if(tabId == MORE_TAB_ID){
			fragment = createMineFragment();
		}

		fragmentTransaction.replace(R.id.real_content_layout, fragment);
		fragmentTransaction.commitAllowingStateLoss();

		currentFragment = fragment;
		currentTabId = tabId;
	}

	private void showTabFragment(int tabId) {
		// Choosing the tab that is already shown does nothing. currentTabId starts at 0, which no
		// view id equals, so the first call always goes through.
		if (tabId == currentTabId) {
			return;
		}

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

		int tabIndex = 0;

		if (tabFragments == null) {
			tabFragments = new Fragment[5];
		}

		if (tabId == HOME_TAB_ID) {
			if (tabFragments[0] == null)
				tabFragments[0] = createHomeFragment();

			tabIndex = 0;

			// When isAnssFlag is set, the chosen tab's text turns white and the other three turn
			// pink.
			if ( CommonPrefs.getInstance().isAnssFlag() ) {
				homeTabButton.setTextColor(Color.WHITE);

				ViewUtils.setTextColors(Color.parseColor("#f8407f"), new View[]{productTabButton, accountTabButton, moreTabButton});
			}
		} else if (tabId == PRODUCT_TAB_ID) {
			if (tabFragments[1] == null)
				tabFragments[1] = createProductFragment();

			tabIndex = 1;

			if ( CommonPrefs.getInstance().isAnssFlag() ) {
				productTabButton.setTextColor(Color.WHITE);


				ViewUtils.setTextColors(Color.parseColor("#f8407f"), new View[]{homeTabButton, accountTabButton, moreTabButton});
			}
		} else if(tabId == ACCOUNT_TAB_ID){
			if (tabFragments[2] == null)
				tabFragments[2] = createFindFragment();

			tabIndex = 2;

			if ( CommonPrefs.getInstance().isAnssFlag() ) {
				accountTabButton.setTextColor(Color.WHITE);

				ViewUtils.setTextColors(Color.parseColor("#f8407f"), new View[]{homeTabButton, productTabButton, moreTabButton});
			}
		} else if(tabId == MORE_TAB_ID){

			if (tabFragments[3] == null)
				tabFragments[3] = createMineFragment();

			if ( CommonPrefs.getInstance().isAnssFlag() ) {
				moreTabButton.setTextColor(Color.WHITE);

				ViewUtils.setTextColors(Color.parseColor("#f8407f"), new View[]{homeTabButton, productTabButton, accountTabButton});
			}

			tabIndex = 3;
		}

		Fragment fragment = tabFragments[tabIndex];
		// A fragment is added to the container only the first time. Later switches just hide the
		// previous fragment and show this one, so each tab keeps its instance and view state.
		if (!fragment.isAdded()) {
			fragmentTransaction.add(R.id.real_content_layout, fragment);
		}

		if (currentFragment != null) {
			fragmentTransaction.hide(currentFragment);
		}

		fragmentTransaction.show(fragment);
		// This switch can run from onResume or a broadcast, possibly after state was saved.
		// commitAllowingStateLoss avoids the IllegalStateException that commit() would throw then.
		fragmentTransaction.commitAllowingStateLoss();

		currentFragment = fragment;
		currentTabId = tabId;
	}

	private boolean checkTabLogin(int tab_id) {
		// A logged-out user choosing the find tab is sent back to the previous tab, if there is
		// one, and sent to login. The login screen receives tab_id.
		if ((tab_id == ACCOUNT_TAB_ID) && !SessionPrefs.getInstance().isLoggedIn()) {
			if (currentTabId > 0 ){
				tabRadioGroup.check(currentTabId);
			}

			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("tab_id", tab_id);
			startActivity(intent);

			return false;
		}

		return true;
	}

	private boolean processPendingIntent() {
		boolean consumed = false;
		Intent i = getIntent();
		if (i != null) {
			// -1 means no tab was requested, so only positive ids select a tab.
			int tabId = i.getIntExtra(EXTRA_TAB_ID, -1);
			boolean createGesture = i.getBooleanExtra(EXTRA_CREATE_GESTURE, false);
			if (tabId > 0 || createGesture) {
				consumed = true;
				// Clearing the intent ensures a later onResume doesn't select the tab or start
				// gesture creation again.
				setIntent(null);

				if (tabId > 0) {
					selectTab(tabId);
				}

				if (createGesture) {
					Intent gestureIntent = new Intent(this, CreateGestureActivity.class);
					gestureIntent.putExtra("IS_REGISTER_AUTO_SETTING_PASS", true);
					startActivity(gestureIntent);
				}
			}
		}

		return consumed;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Fires only for user taps, because selectTab detaches this listener while it checks a
		// button.
		showTab(checkedId);
	}

	//打开后续界面
	private void openLinkPage() {
		// EXTRA_URL takes priority over "web_url". For example, if EXTRA_URL is empty and web_url
		// is set, web_url is opened with EXTRA_TITLE. If both are empty, no web page opens. webUrl
		// is overwritten from the intent on each call.
		Intent i = getIntent();
		String url = null;
		String title = null;
		if(i != null) {
			url = i.getStringExtra(EXTRA_URL);
			title = i.getStringExtra(EXTRA_TITLE);
			webUrl = i.getStringExtra("web_url");
		}

		if(StringUtils.isNotEmpty(url) || StringUtils.isNotEmpty(webUrl)) {
			new IntentLauncher(this).openWebview(StringUtils.isEmpty(url) ? webUrl : url, title);
		}
	}

	private void updateTabSkins() {
		styleTabButton(homeTabButton, tabSkinDrawable, getResources().getDrawable(R.drawable.main_tab_home_skin_normal),
				getResources().getDrawable(R.drawable.main_tab_home_skin_pressed));
		styleTabButton(productTabButton, tabSkinDrawable, getResources().getDrawable(R.drawable.main_tab_product_skin_normal),
				getResources().getDrawable(R.drawable.main_tab_product_skin_pressed));
		styleTabButton(accountTabButton, tabSkinDrawable, getResources().getDrawable(R.drawable.main_tab_account_skin_normal),
				getResources().getDrawable(R.drawable.main_tab_account_skin_pressed));
		styleTabButton(moreTabButton, tabSkinDrawable, getResources().getDrawable(R.drawable.main_tab_more_skin_normal),
				getResources().getDrawable(R.drawable.main_tab_more_skin_pressed));


	}

	private void initTabs() {
		// The lock check runs first, so the unlock screen can start before any tab is built.
		handleGestureLock();

		tabRadioGroup = (RadioGroup) findViewById(R.id.main_tab_radio_group);
		homeTabButton = (RadioButton) findViewById(R.id.main_tab_button_home);
		productTabButton = (RadioButton) findViewById(R.id.main_tab_button_product);
		accountTabButton = (RadioButton) findViewById(R.id.main_tab_button_account);
		moreTabButton = (RadioButton) findViewById(R.id.main_tab_button_more);

		// The listener must be attached before showTab. Skins are applied afterwards so that
		// styleTabButton sees home as the current tab.
		tabRadioGroup.setOnCheckedChangeListener(this);
		showTab(R.id.main_tab_button_home);

		if (CommonPrefs.getInstance().isAnssFlag()) {
			updateTabSkins();
		}


	}

	private Fragment createHomeFragment() {
		return new MainTabHomeFragmentNew();
	}

	private Fragment createFindFragment() {
		return new MainTabFindFragment();
	}

	private Fragment createProductFragment() {
		return new MainTabProductFragment();
	}

	private MainTabMineFragment createMineFragment() {
		return new MainTabMineFragment();
	}
}
