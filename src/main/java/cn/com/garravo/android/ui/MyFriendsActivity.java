/*
 * Shows a titled screen built from the activity_my_friends layout and the title_my_friends string,
 * with no behaviour of its own.
 */
package cn.com.garravo.android.ui;

import android.os.Bundle;

import cn.com.garravo.android.R;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;

public class MyFriendsActivity extends BaseTitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setupTitledContent(savedInstanceState, R.layout.activity_my_friends, R.string.title_my_friends);
    }
}
