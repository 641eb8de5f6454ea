// Stand-in for the JPush SDK's InstrumentedActivity (cn.jpush.android.api) in this project, not
// the SDK itself: only what the app's subclass needs, written from its caller.
package cn.jpush.android.api;

import android.app.Activity;

/**
 * A plain Activity base. SplashActivity extends it and calls only the Activity lifecycle methods
 * on super, so nothing is added here.
 */
public class InstrumentedActivity extends Activity {
}
