/*
 * Empty subclass that takes all of its share-callback behaviour from the library activity.
 */
package com.garravo.dingyoucai.view;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
