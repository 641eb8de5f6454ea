/*
 * Shows a gesture pad, checks each drawn pattern against the lock stored in LockPrefs, and acts on
 * the result according to a mode read from the EXTRA_ACTION extra, which defaults to verify. On a
 * match, close mode clears the stored lock and modify mode opens the gesture creation screen.
 * Verify mode either just finishes, when the "RFPB" extra is true, or opens MainActivity. A wrong
 * pattern of four or more cells uses one of five attempts, and the last attempt wipes app data and
 * sends the user to login; shorter patterns only show a length toast.
 */
package cn.com.garravo.android.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import cn.com.garravo.android.HakimApp;
import cn.com.garravo.android.R;
import cn.com.garravo.android.ui.base.BaseActivity;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.utils.session.LockPrefs;
import cn.com.garravo.android.view.ToastUtil;
import cn.com.garravo.android.view.lock.LockPatternView;

import java.util.List;

/**
 * 解锁&管理手势密码界面
 */
public class UnlockGestureActivity extends BaseActivity {
	/** 外部传入的Action 模式，控制UI视图的显示 */
	public static final String EXTRA_ACTION = "action";
	/** 校验的模式 */
	public static final int MODE_VERIFY = 1;
	/** 修改的模式 */
	public static final int MODE_MODIFY = 2;
	/** 关闭的模式 */
	public static final int MODE_CLOSE = 3;
	/** 跳转的页面地址 */
	public static final String EXTRA_WEB_URL = "web_url";
	private TextView headerText;
	private LockPatternView lockPatternView;
	private Animation shakeAnimation;
	/**
	 * Counts wrong patterns of at least four cells; only the lockout countdown's finish sets it
	 * back to zero.
	 */
	private int wrongCount = 0;
	/**
	 * Kept so onDestroy can cancel a countdown that is still running.
	 */
	private CountDownTimer lockoutTimer = null;
	private int actionMode = MODE_VERIFY;

	/**
	 * Close and verify modes leave for the forget-password screen with a cancelled result. Modify
	 * mode wipes data and goes to login, and any other mode value shows a tip before doing the
	 * same.
	 */
	private void onForgetGesture() {
		// 忘记手势密码处理
		if (actionMode == MODE_CLOSE || actionMode == MODE_VERIFY) {
			launchClass(ForgetGesturePasswordActivity.class);
			setResult(RESULT_CANCELED);// 结束手势输入界面 进行手势验证的页面
			finishActivity();
		} else if (actionMode == MODE_MODIFY) {
			clearDataAndRelogin();
		} else {
			ToastUtil.showRes(R.string.gesture_forget_gesture_tips);
			clearDataAndRelogin();
		}
	}

	/**
	 * 验证成功后的处理
	 */
	private void onUnlockSuccess() {
		// 验证成功 如果是关闭页面 直接关闭页面
		if (actionMode == MODE_CLOSE) {
			ToastUtil.showResPlain(R.string.tips_close_gesture_success);
			// Clearing the stored lock is what turns the gesture off in close mode.
			LockPrefs.getInstance().clearLock();
			finishActivity();
		} else if (actionMode == MODE_MODIFY) {// 验证成功 如果是修改页面 跳转到 创建手势密码界面
			ToastUtil.showResPlain(R.string.tips_unlock_success_for_modify);
			launchClass(CreateGestureActivity.class);
			finishActivity();
		} else if (getIntent() != null
				&& getIntent().getBooleanExtra("RFPB", false)) {
			finishActivity();
		} else {// 跳转主页面
			Intent ii = new Intent(this, MainActivity.class);
			// A non-empty web URL received here is forwarded, so MainActivity gets the same
			// EXTRA_WEB_URL.
			if (getIntent() != null && StringUtils.isNotEmpty(
					getIntent().getStringExtra(EXTRA_WEB_URL))) {
				ii.putExtra(EXTRA_WEB_URL,
						getIntent().getStringExtra(EXTRA_WEB_URL));
			}
			ii.putExtra("gn", true);
			startActivity(ii);
			finishActivity();
		}
	}

	/**
	 * 清除数据并跳转登录界面
	 */
	private void clearDataAndRelogin() {
		// Data is cleared and the other activities are finished before login starts; the extra
		// asks the login flow to go on to gesture creation.
		HakimApp.getInstance().clearAllData();
		HakimApp.getInstance().finishAllButTop();
		Intent ii = new Intent(this, LoginActivity.class);
		ii.putExtra("jump_to_create_gesture", true);
		startActivity(ii);
		finishActivity();
	}

	@Override
	public void onBackPressed() {
		// Backing out of verification finishes every activity instead of returning to the screen
		// underneath.
		if (actionMode == UnlockGestureActivity.MODE_VERIFY) {
			HakimApp.getInstance().finishAllActivities();
			finishActivity();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClickSafe(View v) {
		if (v.getId() == R.id.forget_gesture_textview) {
			onForgetGesture();
		} else {
			super.onClickSafe(v);
		}
	}

	/**
	 * It is removed whenever a pattern starts or is cleared, so a pending post of it cannot wipe a
	 * pattern the user is drawing.
	 */
	private Runnable clearPatternRunnable = new Runnable() {
		public void run() {
			lockPatternView.clearPattern();
		}
	};
	protected LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {

		private void resetState() {
		}

		@Override
		public void onPatternStarted() {
			lockPatternView.removeCallbacks(clearPatternRunnable);
			resetState();
		}

		@Override
		public void onPatternCleared() {
			lockPatternView.removeCallbacks(clearPatternRunnable);
		}

		@Override
		public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
		}

		@Override
		public void onPatternDetected(List<LockPatternView.Cell> pattern) {
			if (pattern != null) {
				// The drawn cells are turned into the string form that LockPrefs.matchesLock
				// compares with the stored lock.
				String patternString = LockPatternView.patternToString(pattern);
				if (LockPrefs.getInstance().matchesLock(patternString)) {
					lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
					onUnlockSuccess();
				} else {
					lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);

					// Patterns under four cells are rejected without costing an attempt.
					if (pattern.size() >= 4) {
						wrongCount += 1;
						// Five attempts in all: after the first wrong pattern wrongCount is 1 and
						// the header reads 4 tries left, and the fifth gives 0, which leads to
						// clearDataAndRelogin.
						int leftCount = 5 - wrongCount;
						if (leftCount > 0) {
							if (leftCount == 0) {
								ToastUtil.showResShort(R.string.toastlock);
							}
							String text = "密码错误，还可以再输入" + leftCount + "次";

							headerText.setText(text);
							headerText.setTextColor(Color.RED);
							// Red text and the shake animation mark the failed try.
							headerText.startAnimation(shakeAnimation);
						} else {// 错误超过五次 重新跳转登录界面
							clearDataAndRelogin();
						}
					} else {
						ToastUtil.showResShort(R.string.toastInvalidPwdLength);
					}
					// The wrong pattern is cleared at once on every failed try, whatever its
					// length.
					lockPatternView.clearPattern();
				}
			}
		}
	};

	/**
	 * Disables the pad and runs a countdown of about thirty seconds that ticks each second. When
	 * it finishes, it enables the pad again and resets wrongCount.
	 */
	Runnable lockoutRunnable = new Runnable() {

		@Override
		public void run() {
			lockPatternView.clearPattern();
			lockPatternView.setEnabled(false);
			lockoutTimer = new CountDownTimer(
					30001L, 1000) {

				@Override
				public void onFinish() {
					lockPatternView.setEnabled(true);
					wrongCount = 0;
				}

				@Override
				public void onTick(long millisUntilFinished) {
					// One is taken off the whole seconds left, so a tick at 29,500 ms shows 28.
					// Once this reaches zero, the normal prompt and white text come back.
					int seconds = (int) (millisUntilFinished / 1000) - 1;
					if (seconds > 0) {
						headerText.setText(seconds + " 秒后重试");
					} else {
						headerText.setText(R.string.gesture_drawPwd);
						headerText.setTextColor(Color.WHITE);
					}
				}
			}.start();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.setupContent(savedInstanceState, R.layout.activity_unlock_gesture);
		headerText = findTextViewById(R.id.header_textview);
		lockPatternView = (LockPatternView) findViewById(R.id.lock_pattern_view);
		lockPatternView.setOnPatternListener(patternListener);
		lockPatternView.setTactileFeedbackEnabled(true);
		// A 10-pixel horizontal move run through CycleInterpolator(5) swings back and forth five
		// times in 500 ms, which gives the shake.
		shakeAnimation = new TranslateAnimation(0, 10, 0, 0);
		shakeAnimation.setDuration(500);
		shakeAnimation.setInterpolator(new CycleInterpolator(5));
		ViewUtils.setOnClickListeners(this, this, new int[] { R.id.forget_gesture_textview });

		// The mode is read once here; without the extra it stays verify.
		actionMode = getIntent()
				.getIntExtra(EXTRA_ACTION, UnlockGestureActivity.MODE_VERIFY);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops a running countdown so its ticks no longer touch this screen's views.
		if (lockoutTimer != null) {
			lockoutTimer.cancel();
		}
	}

}
