/*
 * Wraps each subclass layout in a shared frame holding a TitleBar: every setContentView overload
 * first installs that frame, then places the given content inside its container_layout.
 * setupContent routes through setupTitledContent, which runs the full base setup, colours the
 * status bar and fits the title bar to it. The title bar's left button reports to this activity,
 * and onClickSafe finishes on it.
 */
package cn.com.garravo.android.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.com.garravo.android.utils.StatusBarUtils2;
import cn.com.garravo.android.view.widget.TitleBar;
import cn.com.garravo.dyc.master.R;

public class BaseTitleBarActivity extends BaseSwipeBackActivity {
	
	private TitleBar titleBar;
	
	private void init(){
		// This is Activity.setContentView, so it installs the frame rather than recursing, and a
		// second call replaces any earlier content.
		super.setContentView(R.layout.activity_base_title_bar);
		titleBar = (TitleBar)findViewById(R.id.title_bar);
		titleBar.setLeftButtonOnclickListener(this);
	}

	@Override
	protected void setupContent(Bundle savedInstanceState, int layoutId) {
		setupTitledContent(savedInstanceState,layoutId,-1);
	}
	
	protected void setupTitledContent(Bundle savedInstanceState,int layoutId,int titleId){
		super.setupContent(savedInstanceState, layoutId);
		StatusBarUtils2.setStatusBarColor(this, getResources().getColor(R.color.common_text_color_white), true);
		// The title is set only when both ids are positive, and setupContent passes -1, so it
		// never sets one. titleBar stays null until a setContentView overload runs.
		if (layoutId > 0 && titleId > 0) {
			getTitleBar().setTitle(titleId);
		}
		StatusBarUtils2.fitStatusBar(getTitleBar(),this);
	}
	
	public void setTitleText(String title){
		titleBar.setTitle(title);
	}
	
	public TitleBar getTitleBar(){
		return titleBar;
	}
	
	@Override
	public void onClickSafe(View v) {
		if(v.getId()==TitleBar.leftButtonId){
			finish();
		}
	}
	
	@Override
	public void setContentView(int layoutResID) {
		init();
		FrameLayout layout = (FrameLayout) findViewById(R.id.container_layout);
		LayoutInflater.from(this).inflate(layoutResID, layout, true);
	}
	
	@Override
	public void setContentView(View view) {
		init();
		FrameLayout layout = (FrameLayout) findViewById(R.id.container_layout);
		layout.addView(view);
	}
	
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		init();
		FrameLayout layout = (FrameLayout) findViewById(R.id.container_layout);
		layout.addView(view,params);
	}
	
	@Override
	public void setTitle(int titleId) {
		titleBar.setTitle(titleId);
	}

}
