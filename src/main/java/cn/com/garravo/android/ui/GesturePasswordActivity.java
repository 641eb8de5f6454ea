/*
 * A settings screen that turns the gesture lock on or off and opens the flow for changing the
 * gesture. LockPrefs' hasLock decides all state here. The toggle and the modify row are re-synced
 * from it on create and on every resume, and toggle changes only start the create or unlock
 * screens without writing the lock in this code.
 */
package cn.com.garravo.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import cn.com.garravo.android.R;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.utils.session.LockPrefs;

public class GesturePasswordActivity extends BaseTitleBarActivity implements CompoundButton.OnCheckedChangeListener {

    private ToggleButton gestureToggle;

    // modify password
    private View modifyPasswordWrap;

    private void init() {
        gestureToggle = (ToggleButton) findViewById(R.id.gesture_toggle_button);
        gestureToggle.setOnCheckedChangeListener(this);
        // Set after the listener is attached, but because the value equals the lock state,
        // onCheckedChanged takes no action: checked with a lock, unchecked without.
        gestureToggle.setChecked(isGestureSet());
        // modify password
        this.modifyPasswordWrap = findViewById(R.id.modify_password_wrap_layout);
        ViewUtils.setOnClickListeners(this, this, new int[]{R.id.modify_password_layout});

        this.updateModifyVisibility();
    }

    private void unregisterExtraReceiver() {
    }

    private void updateModifyVisibility() {
        if (this.isGestureSet()) {
            clearStyle(modifyPasswordWrap);
        } else {
            applyStyle(modifyPasswordWrap);
        }
    }

    private boolean isGestureSet() {
        return LockPrefs.getInstance().hasLock();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setupTitledContent(savedInstanceState, R.layout.activity_gesture_password, R.string.title_gesture_password);
        init();
        unregisterExtraReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user may have flipped the toggle and then left the started screen without changing
        // the lock; resetting it from LockPrefs brings the toggle back in line.
        gestureToggle.setChecked(isGestureSet());
        this.updateModifyVisibility();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isGestureSet()) {// 已经设定
            if (!isChecked) {// 从on改为off时，表示要取消密码
                Intent intent = new Intent(this, UnlockGestureActivity.class);
                intent.putExtra("action", UnlockGestureActivity.MODE_CLOSE);
                startActivity(intent);
            }
        } else {// 未设定
            if (isChecked) {
                launchClass(CreateGestureActivity.class);
            }
        }
    }

    @Override
    public void onClickSafe(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.gesture_password_layout:
                break;
            // 修改密码
            case R.id.modify_password_layout:
                // Acts only while a lock is set; otherwise the click does nothing.
                if (isGestureSet()) {
                    Intent intent = new Intent(this, UnlockGestureActivity.class);
                    intent.putExtra("action", UnlockGestureActivity.MODE_MODIFY);
                    startActivity(intent);
                }
                break;
            default:
                super.onClickSafe(v);
                break;
        }
    }

}
