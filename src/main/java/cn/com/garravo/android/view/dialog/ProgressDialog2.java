/*
 * Shows a non-cancelable, translucent progress overlay whose message view starts hidden and
 * appears once setMessage or setMessageText supplies non-empty text. On API 23 and later the
 * content view is made fully transparent, and setFullHeight sets the window height from
 * getScreenHeight and getStatusBarHeight.
 */
package cn.com.garravo.android.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.dyc.master.R;

/**
 * 对话框/提示框 资源: 弹出提示框的view /layout/layout_progress_dialog
 */
public class ProgressDialog2 extends Dialog {
	private TextView messageView;
	private ProgressBar progressBar;
	private ImageView iconView;
	/**
	 * Static, so it is shared by all instances. It gates hiding the message view in initView.
	 */
	private static boolean fontInitialized = false;

	public ProgressDialog2(Context context) {
		super(context, R.style.Translucent);
		initView(context);
	}
    
    /**
     * 初始化默认视图
     */
	@SuppressLint("InflateParams")
	private void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.layout_progress_dialog, null);
		// 设置Dialog透明
		if (Build.VERSION.SDK_INT >= 23) {
			view.setBackgroundColor(Color.argb(0, 0, 0, 0));
		} else {
			view.setBackgroundColor(Color.argb(0x32, 0, 0, 0));
		}
		messageView = (TextView) view.findViewById(R.id.message_textview);
		// While fontInitialized is false the message view starts hidden, so an overlay without a
		// message shows only the rest of the layout.
		if (!fontInitialized) {
			ViewUtils.hide(messageView);
		}
		setContentView(view);
		setCancelable(false);

		// 兼容Android M以上的系统,手动设全屏
		if (Build.VERSION.SDK_INT >= 23) {
			// Any exception while sizing is printed and swallowed, leaving the window at its
			// default size.
			try {
				setFullHeight(context);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void setFullHeight(Context context) {
		// The status bar height is subtracted twice. Example: a 1920 px screen with a 72 px status
		// bar gives 1920 - 144 = 1776. A result of exactly 0 falls back to MATCH_PARENT.
		int h = getScreenHeight(context) - getStatusBarHeight(context) * 2;
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, h == 0 ? WindowManager.LayoutParams.MATCH_PARENT : h);
	}

	/**
	 * 获取屏幕的高度
	 */
	private static int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getWidth();
		return wm.getDefaultDisplay().getHeight();
	}

	/**
	 * 获取状态栏的高度
	 */
	private static int getStatusBarHeight(Context context) {
		Resources res = context.getResources();
		int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
		// Stays 0 when the platform dimen is not found, so setFullHeight then uses the full screen
		// height.
		int statusBarHeight = 0;
		if (resourceId > 0) {
			// 根据资源ID获取响应的尺寸值
			statusBarHeight = res.getDimensionPixelSize(resourceId);
		}
		return statusBarHeight;
	}

	/**
	 * 设置显示内容（提示信息）
	 */
	public void setMessage(int messageId) {
		// Resolves the string resource and delegates, so both setters share the same visibility
		// rule.
		setMessageText(getContext().getString(messageId));
	}

	public void setMessageText(String message) {
		// Null messages are ignored. The text view is visible only while the text is not empty.
		if (message != null) {
			messageView.setText(message);
			messageView.setVisibility(message.length() > 0 ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
}
