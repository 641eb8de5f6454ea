// Stand-in for the Umeng share SDK (com.umeng.socialize) in this project, not the SDK itself:
// only the members the app calls, written from its callers.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * Entry point the screens forward activity results to and release on destroy. Shares here never go
 * through another app's screen, so there is no pending result to hand on.
 */
public class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * No share waits on an activity result here, so the result is dropped.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Drops the shared instance; the next get() makes a new one.
     */
    public void release() {
        synchronized (UMShareAPI.class) {
            instance = null;
        }
    }
}
