/*
 * Empty subclass in the wxapi package whose whole behaviour comes from the library callback
 * activity.
 */
package com.garravo.dingyoucai.view.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
