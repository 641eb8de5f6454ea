// Stand-in for the Umeng share SDK's WeChat callback (com.umeng.weixin) in this project, not the
// SDK itself: only the members the app calls, written from its callers.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

/**
 * The screen WeChat returns to after a share or login. There is no WeChat client here, so it only
 * closes.
 */
public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
