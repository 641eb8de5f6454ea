/*
 * Drives the launch screen: it first asks the server whether a maintenance popup applies, and only
 * when it does not, it shows the boot page, loads the navigation skin and feature switches into
 * preferences, and waits for the countdown, a skip or a tap on the boot image. Each of those
 * routes goes through startOnce, so the storage permission check, the cached update check and the
 * final jump to the main or guide screen run a single time. startTime from onCreate decides when
 * the jump happens, and finished, set on destroy or after openWithUrl, keeps delayed navigation
 * from firing later.
 */
package cn.com.garravo.android.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.handler.AppVersionChecker;
import cn.com.garravo.android.handler.BootPageLoader;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.net.RemoteApiClient;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.session.CommonPrefs;
import cn.com.garravo.android.utils.session.SwitchPrefs;
import cn.com.garravo.android.view.ToastUtil;
import cn.com.garravo.android.view.dialog.AlertDialogHelper;
import cn.com.garravo.android.view.dialog.AppTipsDialog;
import cn.jpush.android.api.InstrumentedActivity;

import com.bumptech.glide.Glide;
import com.garravo.dyc.api.common.param.GetAppNavigationSkinParameter;
import com.garravo.dyc.api.common.param.GetPopupWindowParameter;
import com.garravo.dyc.api.common.param.GetSwitchStatusParameter;
import com.garravo.dyc.api.common.result.GetAppNavigationSkinResult;
import com.garravo.dyc.api.common.result.GetSwitchStatusResult;
import com.garravo.dyc.api.common.result.PopupWindowResult;
import com.garravo.dyc.api.entityview.AppNavigationSkinView;
import com.garravo.dyc.api.entityview.BootPageView;
import com.garravo.dyc.api.entityview.SwitchStatusView;
import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends InstrumentedActivity {
	/**
	 * Time, counted from onCreate, that navigateAfterDelay waits before moving on; every startOnce
	 * call here passes this value.
	 */
	private static final long SPLASH_DELAY_MS = 2000;
	private static final long MIN_SPLASH_TIME_MS = 3000;

	/**
	 * Guard for startOnce; once true it is never reset, so after a denied permission the flow only
	 * resumes through the request made in onResume.
	 */
	private boolean navigating = false;
	/**
	 * Wall-clock time of onCreate; navigateAfterDelay subtracts it to find how much of the delay
	 * is left.
	 */
	private long startTime = 0;
	/**
	 * Created once in onPageReady and reused; cancelled on skip, on a boot image tap and in
	 * onDestroy.
	 */
	private SkipCountDownTimer skipTimer;
	private TextView skipText;
	private ImageView splashImage;
	/**
	 * Request code that onRequestPermissionsResult matches for the storage permission.
	 */
	public static final int REQUEST_CODE_STORAGE = 10;
	/**
	 * Boot page link, set only when the boot image is tapped; a non-empty value makes
	 * runStartupFlow open it at once instead of waiting.
	 */
	private String jumpUrl;
	/** Set when the settings page is opened from the permission dialog; onResume then requests again. */
	private boolean permissionPending = false;

	/**
	 * Checks whether the service is under maintenance; if so the maintenance popup is shown,
	 * otherwise the regular startup continues.
	 */
	private void loadMaintainStatus() {

		GetPopupWindowParameter parameter = new GetPopupWindowParameter();
		parameter.activityCode = "dycMaintain";
		parameter.merchantNo = 1;
		parameter.operatMethod = "checkMaintain";
		RemoteApiClient remoteApiClient = new RemoteApiClient(this);
		remoteApiClient.getPopupWindow(parameter, new ApiCallback<PopupWindowResult>(
				PopupWindowResult.class) {

			@Override
			public void onSuccess(PopupWindowResult result) {
				// In the maintenance case only the popup is shown: no boot page, no data loads and
				// no navigation start, so the activity stays on the popup.
				if (result.isSuccess() && result.getData().status == 1) {
					showPopupWindow(result);
				} else {
					// The boot page decides when navigation happens; the skin and switch loads
					// only write preferences and do not affect it.
					showSplashAd();
					loadNavigationSkin();
					loadSwitchStatus();
				}
			}

			@Override
			public void onFailure(Exception ex) {
				// A failed check is treated like no maintenance, so startup still continues.
				showSplashAd();
				loadNavigationSkin();
				loadSwitchStatus();
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			protected boolean suppressErrorTip(PopupWindowResult result) {
				return true;
			}
		});
	}

	/**
	 * Starts the navigation flow only the first time it is called.
	 */
	private synchronized void startOnce(long delay) {
		// The synchronized flag check lets the countdown end, a skip and an image tap compete for
		// one start; every later call returns at once.
		if(navigating)
			return;
		navigating = true;
		checkStoragePermission(delay);
	}

	/**
	 * Builds the maintenance dialog from the popup data: the picture goes into the icon, with a
	 * blank placeholder until it arrives, and the text becomes the message.
	 */
	private void showPopupWindow(PopupWindowResult result) {
		AppTipsDialog dialog = new AppTipsDialog(this);
		ImageView iconView = dialog.getIconView();
		Glide.with(this)
				.load(result.getData().picture)
				.crossFade()
				.placeholder(R.drawable.icon_blank)
				.into(iconView);
		dialog.setMessage(result.getData().text);
		dialog.show();
	}

	/**
	 * Runs the cached update check and picks the exit: a stored boot link opens at once, otherwise
	 * navigation waits for what is left of delayMs; starting an update resets the two counters,
	 * disables CommonPrefs and closes the splash without navigating.
	 */
	private void runStartupFlow(final long delayMs) {
		new AppVersionChecker(this).checkUpdateCached(new AppVersionChecker.UpdateCallback() {
			@Override
			public void onNoUpdate() {
				if (StringUtils.isNotEmpty(jumpUrl))
					openWithUrl(jumpUrl, null);
				else
					navigateAfterDelay(delayMs);
			}
			@Override
			public void onStartUpdate() {
				CommonPrefs.getInstance().setCounterA(0);
				CommonPrefs.getInstance().setCounterB(0);
				CommonPrefs.getInstance().disable();
				finish();
			}

			@Override
			public void onCancelUpdate() {
				// Cancelling the update continues exactly like having none.
				onNoUpdate();
			}
		});
	}

	/**
	 * Stores the skin's openStatus as a preference flag; a failed or unsuccessful response leaves
	 * the stored flag as it was.
	 */
	private void loadNavigationSkin() {
		GetAppNavigationSkinParameter parameter = new GetAppNavigationSkinParameter();
		RemoteApiClient remoteApiClient = new RemoteApiClient(this);
		remoteApiClient.getAppNavigationSkin(parameter,
				new ApiCallback<GetAppNavigationSkinResult>(GetAppNavigationSkinResult.class) {

			@Override
			public void onSuccess(GetAppNavigationSkinResult result) {
				if (result.isSuccess()) {
					AppNavigationSkinView appNavigationSkinView = result.getData();
					CommonPrefs.getInstance().setAnssFlag(appNavigationSkinView.openStatus);
				}
			}

			@Override
			public void onFailure(Exception ex) {
			}
		});
	}

	/**
	 * Navigates once the given delay, counted from onCreate, has passed.
	 */
	private void navigateAfterDelay(long delay) {
		// Example: delay 2000 with 800 ms since onCreate leaves 1200, so navigation is posted;
		// after the 4 s countdown, elapsed is above 4000, remaining is negative and navigation
		// runs at once.
		long elapsed = System.currentTimeMillis() - startTime;
		long remaining = delay - elapsed;
		if(finished)
			return;
		if (remaining <= 0) {
			navigateNext();
		} else {
			// The Handler binds to the current thread's looper; the runnable checks again because
			// the activity may be finishing, or openWithUrl may have run, during the wait.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (!isFinishing() && !finished)
						navigateNext();
				}
			}, remaining);
		}
	}

	/**
	 * Copies the four feature switches into SwitchPrefs under fixed keys; a null data view, an
	 * unsuccessful result or a failure leaves them unchanged.
	 */
	private void loadSwitchStatus() {
		GetSwitchStatusParameter parameter = new GetSwitchStatusParameter();
		RemoteApiClient remoteApiClient = new RemoteApiClient(this);
		remoteApiClient.getSwitchStatus(parameter,
				new ApiCallback<GetSwitchStatusResult>(GetSwitchStatusResult.class) {

			@Override
			protected boolean suppressErrorTip(GetSwitchStatusResult result) {
				return true;
			}

			@Override
			public void onSuccess(GetSwitchStatusResult result) {
				if (result.isSuccess()) {
					SwitchStatusView switchStatusView = result.getData();
					if (switchStatusView != null) {
						SwitchPrefs.getInstance().setSwitch("vip_status", switchStatusView.vipCenter);
						SwitchPrefs.getInstance().setSwitch("coupon_status", switchStatusView.myCoupon);
						SwitchPrefs.getInstance().setSwitch("credits_status", switchStatusView.creditsExchange);
						SwitchPrefs.getInstance().setSwitch("gift_status", switchStatusView.myGift);
					}
				}
			}

			@Override
			public void onFailure(Exception ex) {
			}
		});
	}
	/**
	 * Set by onDestroy and openWithUrl; navigateAfterDelay and its posted runnable check it so no
	 * second navigation starts.
	 */
	private boolean finished = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		MobclickAgent.setDebugMode(false);
		// Taken before any request, so the splash delay also counts time spent on the maintenance
		// check.
		startTime = System.currentTimeMillis();
		splashImage=(ImageView)findViewById(R.id.splash_imageview);
		skipText = (TextView)findViewById(R.id.tv_skip_count_down);

		loadMaintainStatus();
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer keeps its onFinish from calling startOnce after destruction.
		finished=true;
		if(skipTimer!=null)
			skipTimer.cancel();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case REQUEST_CODE_STORAGE:
				// Granted: the flow continues with the standard delay. Denied: only a toast
				// appears, and since navigating stays true nothing moves on from here.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					runStartupFlow(SPLASH_DELAY_MS);
				} else {
					ToastUtil.showText(getString(R.string.toast_no_right_to_read_external_memory_card));
				}
				break;
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Set when the user was sent to the settings page; on return the permission is requested
		// again and the answer arrives in onRequestPermissionsResult.
		if (permissionPending) {
			permissionPending = false;
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
					REQUEST_CODE_STORAGE);
		}
	}

	@TargetApi(Build.VERSION_CODES.M)
	private void checkStoragePermission(final long delay) {
		// Before Android M permissions are granted at install, so the flow continues directly.
		if (android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
			if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
					!= PackageManager.PERMISSION_GRANTED) {
				// When the system suggests a rationale, the custom dialog is shown instead of the
				// system request.
				if (ActivityCompat.shouldShowRequestPermissionRationale(this,
						android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					showPermissionDialog();
				} else {
					ActivityCompat.requestPermissions(this,
							new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
							REQUEST_CODE_STORAGE);
				}
				// This toast appears in both branches whenever the permission is missing.
				ToastUtil.showText(getString(R.string.toast_please_open_the_permission_to_read_external_storage_in_the_application_rights_management));
			} else{
				runStartupFlow(delay);
			}
		}else{
			runStartupFlow(delay);
		}
	}

	private void navigateNext() {
		// An enabled CommonPrefs leads to the main screen, otherwise to the guide; both paths
		// close the splash.
		if (CommonPrefs.getInstance().isEnabled()) {
			openMain();
		}
		else {
			openGuide();
		}
	}




	private void openGuide() {
		Intent intent = new Intent(getApplicationContext(), GuideActivity.class);
		startActivity(intent);
		finish();
	}

	private void openMain() {
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Non-cancelable two-button dialog: the right button sends the user to this app's system
	 * settings page, the left one only shows a toast and the flow stays stopped.
	 */
	private void showPermissionDialog(){
		final AlertDialogHelper.Builder builder = new AlertDialogHelper.Builder(this);
		builder.setTitle("读取外部存储权限");
		builder.setMessage("请在应用管理中开启本应用读取外部存储的权限");
		builder.setCancelable(false);

		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == R.id.right_button) {
					// Opens this app's page in the system settings
					Intent intent = new Intent();
					intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
					Uri uri = Uri.fromParts("package", getPackageName(), null);
					intent.setData(uri);
					// Set before leaving so that onResume requests the permission again on return.
					permissionPending = true;
					startActivity(intent);
				} else if (which == R.id.left_button) {
					ToastUtil.showText(getString(R.string.toast_you_have_chosen_to_cancel_and_will_not_be_able_to_proceed_to_the_next_step));
				}
				dialog.dismiss();
			}
		};

		builder.setLeftButton(R.string.cancel, listener);
		builder.setRightButton(R.string.confirm, listener);
		builder.create().show();
	}

	/**
	 * Drives the skip label: each tick shows the whole seconds left, and the end hides the label
	 * and continues startup.
	 */
	class SkipCountDownTimer extends CountDownTimer
	{
		public SkipCountDownTimer(long millisInFuture,long countDownInterval)
		{
			super(millisInFuture,countDownInterval);
		}

		@Override
		public void onFinish() {
			SplashActivity.this.skipText.setVisibility(View.INVISIBLE);
			// An image tap has already called startOnce and cancelled this timer; the flag keeps
			// this end from repeating that call.
			if(!bootImageTapped)
				startOnce(SPLASH_DELAY_MS);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division rounds down, so 2600 ms left shows 2 followed by the label text.
			SplashActivity.this.skipText.setText(millisUntilFinished / 1000 + "s跳过");
		}
	}


	/**
	 * Set by a boot image tap so the countdown end does not start the flow a second time.
	 */
	private boolean bootImageTapped;
	private void showSplashAd() {
			// BootPageLoader reports either no page, which shows the placeholder and continues
			// after the delay, or a ready page, which starts the skip countdown.
			new BootPageLoader(getApplicationContext(),splashImage, new BootPageLoader.BootPageListener() {
			@Override
			public void onNoPage() {
				splashImage.setImageResource(getPlaceholderRes());
				startOnce(SPLASH_DELAY_MS);
			}

			@Override
			public void onPageReady(final BootPageView page) {
				skipText.setVisibility(View.VISIBLE);
				// 4000 ms in total with a tick every 1000 ms.
				if(skipTimer==null)
					skipTimer= new SkipCountDownTimer(4*1000,1000);
				skipTimer.start();

				// Only a page with a link becomes tappable; the tap stores the link for
				// runStartupFlow and removes its own listener so a second tap does nothing.
				if (StringUtils.isNotEmpty(page.jumpUrl)) {
					splashImage.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							jumpUrl = page.jumpUrl;
							bootImageTapped=true;
							v.setOnClickListener(null);
							if(skipTimer!=null)
								skipTimer.cancel();
							startOnce(SPLASH_DELAY_MS);
						}
					});
				}

				skipText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Cancelling first stops the countdown end from also reaching startOnce.
						if(skipTimer!=null) {
							skipTimer.cancel();
							startOnce(SPLASH_DELAY_MS);
						}
					}
				});
			}

			@Override
			public int getPlaceholderRes() {
				return R.drawable.blank_ad_bg;
			}
		}).load();
	}

	/**
	 * Opens the main screen when CommonPrefs is enabled, otherwise the guide, passing the URL as
	 * the "url" extra; unusedUrl is not read.
	 */
	public void openWithUrl(String url, String unusedUrl) {
		if (CommonPrefs.getInstance().isEnabled()) {
			Intent intent = new Intent(getApplicationContext(), MainActivity.class);
			intent.putExtra("url", url);
			startActivity(intent);
			finish();
		}
		else {
			Intent intent = new Intent(getApplicationContext(), GuideActivity.class);
			intent.putExtra("url", url);
			startActivity(intent);
			finish();
		}
		// Marked after finishing so a navigation still posted by navigateAfterDelay is dropped.
		finished = true;
	}





}
