/*
 * Shows the activity_huobao_main layout inside the base title-bar fragment activity. Its onCreate
 * only passes the saved state and the layout id to setupContent.
 */
package cn.com.garravo.android.ui.dinghuobao;

import android.os.Bundle;

import cn.com.garravo.android.R;
import cn.com.garravo.android.ui.base.BaseTitleBarFragmentActivity;

public class HuobaoMainActivity extends BaseTitleBarFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setupContent(savedInstanceState, R.layout.activity_huobao_main);
    }

}
