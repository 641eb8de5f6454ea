/*
 * Guides the user through drawing an unlock pattern twice and stores it once the two drawings
 * match. Each UiStage constant bundles a header string, left and right button roles and whether
 * drawing is accepted. setUiStage applies these to the header and the LockPatternView, while
 * patternListener and onClickSafe decide which stage comes next. A first drawing of at least four
 * cells is copied into chosenPattern and marked on the 3x3 preview dots, and 500 ms later the
 * stage switches to NeedToConfirm. A matching second drawing is saved through LockPrefs. The stage
 * and the chosen pattern survive activity recreation through the saved-instance Bundle.
 */
package cn.com.garravo.android.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.com.garravo.android.HakimApp;
import cn.com.garravo.android.R;
import cn.com.garravo.android.ui.base.BaseActivity;
import cn.com.garravo.android.utils.Navigator;
import cn.com.garravo.android.utils.session.LockPrefs;
import cn.com.garravo.android.view.ToastUtil;
import cn.com.garravo.android.view.lock.LockPatternView;

import java.util.ArrayList;
import java.util.List;

/**
 * 该类是用于创建手势
 */
public class CreateGestureActivity extends BaseActivity {

    /**
     * Read once in onCreate; when true, finish broadcasts "NEW_USER_REGISTER" after closing the
     * screen.
     */
    public static final String EXTRA_REGISTER_AUTO_SETTING_PASS = "IS_REGISTER_AUTO_SETTING_PASS";

	/**
	 * When true, saving opens MainActivity on the home tab, and Back calls Navigator.openHomeTab
	 * before finishing.
	 */
	public static final String EXTRA_NEED_JUMP_TO_MAIN_TAB = "PARAMETER_NEED_JUMP_TO_MAIN_TAB";
	private boolean registerAutoSetting = false;

	/**
	 * The stage is saved as its enum ordinal, so reordering the UiStage constants changes which
	 * stage a saved state restores to.
	 */
	private static final String STAGE_KEY = "uiStage";
	private static final String PATTERN_KEY = "chosenPattern";

	protected TextView headerTextView;

	private LockPatternView lockPatternView;
	/**
	 * Null until a first drawing of four or more cells, and set back to null by Retry; the
	 * confirming drawing is compared against it with List.equals.
	 */
	protected List<LockPatternView.Cell> chosenPattern = null;
	private UiStage uiStage = UiStage.Introduction;

	/**
	 * Indexed [row][column] so that markPreviewDots can address a dot directly with Cell.getRow()
	 * and getColumn().
	 */
	private View[][] previewDots = new View[3][3];
	/**
	 * Captured in init so the Introduction stage can put back the backgrounds that markPreviewDots
	 * replaced with dot_focus.
	 */
	private Drawable[][] previewDotBackgrounds = new Drawable[3][3];
	/**
	 * Marks "no resource" for the Gone button text and for every stage's icon.
	 */
	private static final int INVALID_INDEX = -1;

	/**
	 * Filled with five cells in onCreate and played back with DisplayMode.Animate on HelpScreen.
	 */
	final private List<LockPatternView.Cell> demoPattern = new ArrayList<LockPatternView.Cell>();

	/**
	 * Must run after setContentView because it looks up the views. Preview id n is stored
	 * row-major at [n/3][n%3], so gesture_preview_5 lands at [1][2].
	 */
	private void init(){
		previewDots = new View[3][3];
		previewDots[0][0] = findViewById(R.id.gesture_preview_0);
		previewDots[0][1] = findViewById(R.id.gesture_preview_1);
		previewDots[0][2] = findViewById(R.id.gesture_preview_2);
		previewDots[1][0] = findViewById(R.id.gesture_preview_3);
		previewDots[1][1] = findViewById(R.id.gesture_preview_4);
		previewDots[1][2] = findViewById(R.id.gesture_preview_5);
		previewDots[2][0] = findViewById(R.id.gesture_preview_6);
		previewDots[2][1] = findViewById(R.id.gesture_preview_7);
		previewDots[2][2] = findViewById(R.id.gesture_preview_8);
		for (int r = 0; r < 3; r++) {
			for (int c = 0; c < 3; c++) {
				previewDotBackgrounds[r][c] = previewDots[r][c].getBackground();
			}
		}
	}

	/**
	 * The ChoiceTooShort header is formatted with 4, the same minimum cell count that
	 * onPatternDetected checks.
	 */
	private void setUiStage(UiStage stage) {
		uiStage = stage;
		if (stage == UiStage.ChoiceTooShort) {
			headerTextView
					.setText(getResources().getString(
							stage.titleResId, 4));
		} else {
			headerTextView.setText(stage.titleResId);
		}

		if (stage.patternEnabled) {
			lockPatternView.enableInput();
		} else {
			lockPatternView.disableInput();
		}
		// Resets any Wrong mode left over from the previous stage; ChoiceTooShort and ConfirmWrong
		// switch back to Wrong below.
		lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);

		switch (uiStage) {
		case Introduction:
			// Starting over wipes both the drawing and every preview-dot highlight.
			lockPatternView.clearPattern();
			for (int r = 0; r < 3; r++) {
				for (int c = 0; c < 3; c++) {
					previewDots[r][c].setBackgroundDrawable(previewDotBackgrounds[r][c]);
				}
			}
			break;
		case HelpScreen:
			lockPatternView.setPattern(LockPatternView.DisplayMode.Animate,
					demoPattern);
			break;
		case ChoiceTooShort:
			lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
			// The wrong drawing stays red for 2 s and is then cleared.
			postClearPattern();
			break;
		case FirstChoiceValid:
			break;
		case NeedToConfirm:
			lockPatternView.clearPattern();
			// Only the drawing is cleared; the preview dots are re-marked from chosenPattern,
			// which also covers a NeedToConfirm stage restored in onCreate.
			markPreviewDots();
			break;
		case ConfirmWrong:
			lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
			postClearPattern();
			break;
		case ChoiceConfirmed:
			break;
		}
	}

	/**
	 * Does nothing while chosenPattern is null. Each chosen cell's preview dot gets the dot_focus
	 * background.
	 */
	private void markPreviewDots() {
		if (chosenPattern != null) {
			for (LockPatternView.Cell dot : chosenPattern) {
				previewDots[dot.getRow()][dot.getColumn()].setBackgroundResource(R.drawable.dot_focus);
			}
		}

	}

	/**
	 * Removes any pending clear first, so only one delayed clear is ever queued. onPatternStarted
	 * and onPatternCleared also cancel it, so a new stroke is not wiped partway.
	 */
	private void postClearPattern() {
		lockPatternView.removeCallbacks(clearPatternRunnable);
		lockPatternView.postDelayed(clearPatternRunnable, 2000);
	}

	/**
	 * Keeps FirstChoiceValid on screen for 500 ms before asking for confirmation. Retry removes
	 * this runnable so that a late switch cannot override Introduction.
	 */
	private void postNeedToConfirm() {
		lockPatternView.postDelayed(needToConfirmRunnable, 500);
	}

	private Runnable needToConfirmRunnable = new Runnable() {
		@Override
		public void run() {
			setUiStage(UiStage.NeedToConfirm);
		}
	};

	/**
	 * Serialises chosenPattern and stores it, then shows a toast. When asked to, it first opens
	 * MainActivity on the home tab with the flag that skips the unlock gesture. finish then runs,
	 * and it may broadcast the registration action.
	 */
	private void saveAndFinish() {

		String gesturePwd = LockPatternView.patternToString(chosenPattern);

		LockPrefs.getInstance().saveLock(gesturePwd);
		ToastUtil.showResPlain(R.string.toastSetPedSucces);

		if(getIntent() != null && getIntent().getBooleanExtra(EXTRA_NEED_JUMP_TO_MAIN_TAB,false)){
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("tid", R.id.main_tab_button_home);
			intent.putExtra("parameter_name_no_need_show_unlock_gesture", true);
			startActivity(intent);
		}
		finish();
	}

	/**
	 * Only the constant's identity is used here: onClickSafe compares it to tell Retry from
	 * Cancel.
	 */
	enum LeftButton {
		Cancel(android.R.string.cancel, true), CancelDisabled(
				android.R.string.cancel, false), Retry(
						R.string.lockpattern_retry_button_text, true), RetryDisabled(
								R.string.lockpattern_retry_button_text, false), Gone(
										INVALID_INDEX, false);

		final int textResId;
		final boolean enabled;

		LeftButton(int textResId, boolean enabled) {
			this.textResId = textResId;
			this.enabled = enabled;
		}
	}

	/**
	 * onClickSafe compares these constants to route the right button to Continue, Confirm or Ok
	 * handling.
	 */
	enum RightButton {
		Continue(R.string.lockpattern_continue_button_text, true), ContinueDisabled(
				R.string.lockpattern_continue_button_text, false), Confirm(
						R.string.lockpattern_confirm_button_text, true), ConfirmDisabled(
								R.string.lockpattern_confirm_button_text, false), Ok(
										R.string.lockpattern_confirm_button_Know, true);

		final int textResId;
		final boolean enabled;

		RightButton(int textResId, boolean enabled) {
			this.textResId = textResId;
			this.enabled = enabled;
		}
	}

	/**
	 * patternEnabled is true for exactly Introduction, ChoiceTooShort, NeedToConfirm and
	 * ConfirmWrong, the four stages onPatternDetected handles.
	 */
	protected enum UiStage {
		Introduction(
				R.string.lockpattern_recording_intro_header,
				LeftButton.Cancel, RightButton.ContinueDisabled, INVALID_INDEX,
				true),
				HelpScreen(
						R.string.lockpattern_settings_help_how_to_record,
						LeftButton.Gone, RightButton.Ok, INVALID_INDEX, false),
						ChoiceTooShort(
								R.string.lockpattern_recording_incorrect_too_short,
								LeftButton.Retry, RightButton.ContinueDisabled,
								INVALID_INDEX, true),
								FirstChoiceValid(
										R.string.lockpattern_pattern_entered_header,
										LeftButton.Retry, RightButton.Continue,
										INVALID_INDEX, false),
										NeedToConfirm(R.string.lockpattern_need_to_confirm,
												LeftButton.Cancel, RightButton.ConfirmDisabled,
												INVALID_INDEX, true), ConfirmWrong(
														R.string.lockpattern_need_to_unlock_wrong,
														LeftButton.Cancel, RightButton.ConfirmDisabled,
														INVALID_INDEX, true), ChoiceConfirmed(
																R.string.lockpattern_pattern_confirmed_header,
																LeftButton.Cancel, RightButton.Confirm,
																INVALID_INDEX, false);

		UiStage(int headerMessage,
				LeftButton leftButtonMode,
				RightButton rightButtonMode,
				int iconResId,
				boolean patternEnabled) {
			this.titleResId = headerMessage;
			this.leftButton = leftButtonMode;
			this.rightButton = rightButtonMode;
			this.iconResId = iconResId;
			this.patternEnabled = patternEnabled;
		}

		final int titleResId;
		final LeftButton leftButton;
		final RightButton rightButton;
		final int iconResId;
		final boolean patternEnabled;
	}

	private Runnable clearPatternRunnable = new Runnable() {
		@Override
		public void run() {
			lockPatternView.clearPattern();
		}
	};

	protected LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {
		@Override
		public void onPatternStarted() {
			lockPatternView.removeCallbacks(clearPatternRunnable);
			showRecordingInProgressText();
		}

		@Override
		public void onPatternCleared() {
			lockPatternView.removeCallbacks(clearPatternRunnable);
		}

		@Override
		public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

		}

		// In the two confirm stages, an equal drawing saves and an unequal one shows ConfirmWrong.
		// In Introduction or ChoiceTooShort, 3 cells lead to ChoiceTooShort, while 5 cells are
		// stored and lead to FirstChoiceValid. Any other stage throws.
		@Override
		public void onPatternDetected(List<LockPatternView.Cell> pattern) {
			if (pattern == null) {
				return;
			}

			if (uiStage == UiStage.NeedToConfirm
					|| uiStage == UiStage.ConfirmWrong) {
				if (chosenPattern == null)
					throw new IllegalStateException(
							"null chosen pattern in stage 'need to confirm");
				if (chosenPattern.equals(pattern)) {
					saveAndFinish();
				} else {
					setUiStage(UiStage.ConfirmWrong);
				}
			} else if (uiStage == UiStage.Introduction
					|| uiStage == UiStage.ChoiceTooShort) {
				if (pattern.size() < 4) {
					setUiStage(UiStage.ChoiceTooShort);
				} else {
					// The activity keeps its own copy of the cells rather than the list object
					// handed in by the view.
					chosenPattern = new ArrayList<LockPatternView.Cell>(pattern);
					setUiStage(UiStage.FirstChoiceValid);
					//第一次画的图案合法，标记预览点
					markPreviewDots();
					// setUiStage(FirstChoiceValid) marks nothing itself, so the dots are marked
					// here before the delayed confirm prompt is scheduled.
					postNeedToConfirm();
				}
			} else {
				throw new IllegalStateException("Unexpected stage " + uiStage
						+ " when " + "entering the pattern.");
			}
		}

		private void showRecordingInProgressText() {
			headerTextView.setText(R.string.lockpattern_recording_inprogress);
		}
	};

	/**
	 * The broadcast is sent after super.finish for every exit path, including saving, Cancel and
	 * Back.
	 */
	@Override
	public void finish() {
		super.finish();
		if(registerAutoSetting){
			HakimApp.broadcastAction("NEW_USER_REGISTER");
		}
	}

	/**
	 * reset_button acts on the current stage's left role and right_button on its right role; any
	 * other view goes to the base class.
	 */
	@Override
	public void onClickSafe(View v) {
		final int id = v.getId();
		if (id == R.id.reset_button) {
			if (uiStage.leftButton == LeftButton.Retry) {
				// Cancelling the pending NeedToConfirm switch keeps it from firing after the
				// choice is dropped.
				lockPatternView.removeCallbacks(needToConfirmRunnable);
				chosenPattern = null;
				lockPatternView.clearPattern();
				setUiStage(UiStage.Introduction);
			} else if (uiStage.leftButton == LeftButton.Cancel) {
				finish();
			} else {
				throw new IllegalStateException(
						"left footer button pressed, but stage of " + uiStage
						+ " doesn't make sense");
			}
		} else if (id == R.id.right_button) {
			if (uiStage.rightButton == RightButton.Continue) {
				if (uiStage != UiStage.FirstChoiceValid) {
					throw new IllegalStateException("expected ui stage "
							+ UiStage.FirstChoiceValid
							+ " when button is "
							+ RightButton.Continue);
				}
				setUiStage(UiStage.NeedToConfirm);
			} else if (uiStage.rightButton == RightButton.Confirm) {
				if (uiStage != UiStage.ChoiceConfirmed) {
					throw new IllegalStateException("expected ui stage "
							+ UiStage.ChoiceConfirmed
							+ " when button is "
							+ RightButton.Confirm);
				}
				saveAndFinish();
			} else if (uiStage.rightButton == RightButton.Ok) {
				if (uiStage != UiStage.HelpScreen) {
					throw new IllegalStateException(
							"Help screen is only mode with ok button, "
									+ "but stage is " + uiStage);
				}
				// Leaving the help screen stops the demo animation and returns to Introduction.
				lockPatternView.clearPattern();
				lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
				setUiStage(UiStage.Introduction);
			}
		} else {
			super.onClickSafe(v);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// registerAutoSetting is read before any UI is built so that finish can use it on every
		// exit.
		registerAutoSetting = getIntent().getBooleanExtra(EXTRA_REGISTER_AUTO_SETTING_PASS, false);

		setContentView(R.layout.activity_create_gesture);

		demoPattern.add(LockPatternView.Cell.of(0, 0));
		demoPattern.add(LockPatternView.Cell.of(0, 1));
		demoPattern.add(LockPatternView.Cell.of(1, 1));
		demoPattern.add(LockPatternView.Cell.of(2, 1));
		demoPattern.add(LockPatternView.Cell.of(2, 2));

		lockPatternView = ((LockPatternView) findViewById(R.id.lock_pattern_view));
		headerTextView = (TextView) findViewById(R.id.header_textview);
		// The listener is attached before any stage is applied, so drawing is handled from the
		// first frame.
		lockPatternView.setOnPatternListener(patternListener);

		// Initialize lock pattern view
		lockPatternView.setTactileFeedbackEnabled(true);

		init();

		// A fresh start always begins at Introduction. After recreation, the saved pattern is
		// restored before the stage so that NeedToConfirm can mark the preview dots.
		if (savedInstanceState == null) {
			setUiStage(UiStage.Introduction);
		} else {
			String patternString = savedInstanceState.getString(PATTERN_KEY);
			if (patternString != null) {
				chosenPattern =  LockPatternView.stringToPattern(patternString);
			}

			// The saved int is a UiStage ordinal written by onSaveInstanceState.
			setUiStage(UiStage.values()[savedInstanceState.getInt(STAGE_KEY)]);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Reacts only to the first Back event, not to key repeats.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if(getIntent() != null && getIntent().getBooleanExtra(EXTRA_NEED_JUMP_TO_MAIN_TAB,false)){
				Navigator.openHomeTab(this);
			}
			finish();
		}
		return false;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The pattern is stored as a string only when one was chosen; onCreate treats its absence
		// as no choice.
		outState.putInt(STAGE_KEY, uiStage.ordinal());
		if (chosenPattern != null) {
			outState.putString(PATTERN_KEY,
					LockPatternView.patternToString(chosenPattern));
		}
	}
}
