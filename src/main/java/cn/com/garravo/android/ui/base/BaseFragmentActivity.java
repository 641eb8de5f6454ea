/*
 * Gives each FragmentActivity subclass a shared lifecycle: creation adds it to the HakimApp list
 * and registers an optional subclass receiver plus one for the FOREGROUND_PROCESS broadcast.
 * onDestroy undoes each step, dismisses the loading dialog and cancels the lazily built
 * RemoteApiClient. startActivity, startActivityForResult and finish add slide transitions that
 * launch, launchForResult and finishActivity skip. Unlike BaseActivity, showLoading replaces a
 * dialog that is no longer showing.
 */
package cn.com.garravo.android.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.garravo.android.HakimApp;
import cn.com.garravo.android.handler.ConfigUrlLoader.ConfigUrlType;
import cn.com.garravo.android.net.RemoteApiClient;
import cn.com.garravo.android.ui.WebviewActivity;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.utils.session.LockPrefs;
import cn.com.garravo.android.view.dialog.ProgressDialog2;
import cn.com.garravo.dyc.master.R;

public class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener{
	
	private ProgressDialog2 loadingDialog;
	private RemoteApiClient activityHelper;
	private BroadcastReceiver foregroundReceiver;
	private BroadcastReceiver extraReceiver;
	
	private void init(){
		HakimApp.getInstance().addActivity(this);
		registerExtraReceiver();
		registerForegroundReceiver();
	}
	
	private void registerForegroundReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("FOREGROUND_PROCESS");
		foregroundReceiver = new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				// Each live instance holds its own receiver, so a single FOREGROUND_PROCESS
				// broadcast is handled once per activity still registered.
				if("FOREGROUND_PROCESS".equals(intent.getAction())){
					if (LockPrefs.getInstance().hasLock()) {
						Intent i = new Intent("cn.com.garravo.android.ui.unlockgestureactivity.resume");
						i.putExtra("RFPB", true);
						// This resolves to the outer activity's startActivity override, so the
						// slide transition plays here too.
						startActivity(i);
					}
				}
			}
		};
		registerReceiver(foregroundReceiver, filter);
	}
	
	private void registerExtraReceiver(){
		// Nothing is registered unless both createExtraFilter and createExtraReceiver return
		// non-null; the defaults return null.
		IntentFilter filter = createExtraFilter();
		if(filter!=null){
			extraReceiver = createExtraReceiver();
			if(extraReceiver!=null){
				registerReceiver(extraReceiver,filter);
			}
		}
	}
	
	private void unregisterExtraReceiver(){
		if(extraReceiver!=null){
			try {
				unregisterReceiver(extraReceiver);
			} catch (Exception e) {
			}
		}
	}
	
	public void launch(Intent i){
		// Goes straight to FragmentActivity.startActivity, so no slide transition is applied.
		super.startActivity(i);
	}
	
	public void launchForResult(Intent i,int code){
		super.startActivityForResult(i,code);
	}

	protected void setupContent(Bundle savedInstanceState,int layoutId){
		// Replaces super.onCreate for subclasses: it calls FragmentActivity.onCreate, runs init,
		// and inflates only a positive layoutId. Use either this or super.onCreate, because each
		// path runs init.
		super.onCreate(savedInstanceState);
		init();
		if(layoutId>0){
			setContentView(layoutId);
		}		
	}
	
	protected void applyStyle(View view){
		ViewUtils.hide(view);
	}
	
	public void openWebview(ConfigUrlType configUrlType,String title){
		Intent intent = new Intent(this,WebviewActivity.class);
		intent.putExtra(WebviewActivity.EXTRA_TITLE,title);
		intent.putExtra(WebviewActivity.EXTRA_URL_KEY,configUrlType.toString());
		startActivity(intent);
	}
	
	public void launchClass(Class<?> cls){
		startActivity(new Intent(this,cls));
	}
	
	public void showLoadingNonCancelable(String content){
		showLoading(content,false);
	}
	public void openWebUrl(String url,String title){
		Intent intent = new Intent(this,WebviewActivity.class);
		intent.putExtra(WebviewActivity.EXTRA_TITLE,title);
		intent.putExtra(WebviewActivity.EXTRA_URL,url);
		startActivity(intent);
	}
	
	public void showLoading(String str,boolean cancelAble) {
		try {
			// A new dialog is built when none exists or the current one is no longer showing, for
			// example after the user cancelled a cancelable one. While it is showing, only its
			// text and cancelability change, and show is not called again.
			if(loadingDialog==null || !loadingDialog.isShowing()){
				loadingDialog = new ProgressDialog2(this);
				loadingDialog.setMessageText(str);
				loadingDialog.setCancelable(cancelAble);
				loadingDialog.show();
			}else{
				loadingDialog.setMessageText(str);
				loadingDialog.setCancelable(cancelAble);
			}
		} catch (Exception e) {
		}
	}

	protected BroadcastReceiver createExtraReceiver(){
		return null;
	}

	protected void clearStyle(View view){
		ViewUtils.show(view);
	}
	
	protected TextView findTextViewById(int id){
		return (TextView)findViewById(id);
	}
	
	protected IntentFilter createExtraFilter(){
		return null;
	}
	
	protected ImageView findImageViewById(int id){
		return (ImageView)findViewById(id);
	}
	
	protected EditText findEditTextById(int id){
		return (EditText)findViewById(id);
	}
	
	public void showLoadingRes(int textId){
		showLoadingNonCancelable(getString(textId));
	}
	
	@Override
	public void finish() {
		super.finish();
        // overridePendingTransition is available only from API level 5 (ECLAIR); the exit slide is
        // set after super.finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) { 
        	overridePendingTransition(R.anim.translate_between_interface_left_in, R.anim.translate_between_interface_right_out);
        }
	}
	
	public void hideLoading(){
		if(loadingDialog!=null){
			try {
				loadingDialog.dismiss();
				loadingDialog = null;
			} catch (Exception e) {
			}
		}
	}
	
	public void finishActivity() {
		super.finish();
	}
	
	public RemoteApiClient getActivityHelper(){
		if(activityHelper==null){
			// Created on first request and kept until onDestroy cancels and clears it, so calls in
			// between get the same client.
			activityHelper = new RemoteApiClient(this);
		}
		return activityHelper;
	}
	
	@Deprecated
	@Override
	public final void onClick(View v) {
		// Subclasses override onClickSafe instead; any Exception it throws is swallowed here,
		// while Errors are not caught.
		try {
			onClickSafe(v);
		} catch (Exception e) {
			//如果发生错误，就忽略吧
		}
	}
	
	public void onClickSafe(View v){
		
	}
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		init();
	}
	
	@Override
	protected void onDestroy() {
		hideLoading();
		HakimApp.getInstance().removeActivity(this);
		unregisterExtraReceiver();
		if(foregroundReceiver!=null){
			try {
				unregisterReceiver(foregroundReceiver);
			} catch (Exception e) {
			}
		}
		if(activityHelper!=null){
			activityHelper.cancelOwnRequests();
			activityHelper = null;
		}
		super.onDestroy(); 
	}
	
	@Override
	public void startActivity(Intent intent) {
		// launchClass, openWebview and openWebUrl all go through this override and so play the
		// right-in, left-out slide.
		super.startActivity(intent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {   
        	overridePendingTransition(R.anim.translate_between_interface_right_in, R.anim.translate_between_interface_left_out);
        }
	}
	
	@Override
	public void startActivityForResult(Intent intent,int requestCode) {
		super.startActivityForResult(intent, requestCode);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {   
        	overridePendingTransition(R.anim.translate_between_interface_right_in, R.anim.translate_between_interface_left_out);
        }
	}
	
}
