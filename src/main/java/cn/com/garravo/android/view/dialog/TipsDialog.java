/*
 * A tips dialog with a message and an icon inside a container that grows in when the dialog is
 * shown. Tapping the surrounding empty area, or pressing back, dismisses it. The message text,
 * icon and container background can be set after construction. Getters expose the message and icon
 * views for further styling.
 */
package cn.com.garravo.android.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.garravo.android.R;

public class TipsDialog extends Dialog implements View.OnClickListener {
	private View containerLayout;
	private TextView messageText;
	private ImageView iconView;

	public TipsDialog(Context context) {
		super(context, R.style.Translucent);
		initViews(context);
	}

	/**
	 * The layout is inflated with no parent, which the lint suppression acknowledges. The root's
	 * width and height attributes are therefore not applied.
	 */
	@SuppressLint("InflateParams")
	private void initViews(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_dialog_tips, null);
		// Draws a translucent black overlay with alpha 50 of 255 behind the container.
		view.setBackgroundColor(Color.argb(50, 0, 0, 0));
		view.findViewById(R.id.empty_view).setOnClickListener(this);
		containerLayout = view.findViewById(R.id.container_layout);
		messageText = (TextView) view.findViewById(R.id.message_textview);
		iconView = (ImageView) view.findViewById(R.id.icon_imageview);
		setContentView(view);
		setCancelable(true);
	}

	public TextView getMessageText() {
		return messageText;
	}

	public void setMessageResId(int resid) {
		setMessage(getContext().getString(resid));
	}

	/**
	 * The message view is made visible only when a non-null message is set. A null argument leaves
	 * both the text and the visibility untouched.
	 */
	public void setMessage(String content) {
		if (content != null) {
			messageText.setText(content);
			messageText.setVisibility(View.VISIBLE);
		}
	}

	public ImageView getIconView() {
		return iconView;
	}

	public void setIconResource(int resId) {
		iconView.setImageResource(resId);
	}

	/**
	 * Takes an ARGB colour value. setContainerBackground takes a drawable resource id instead.
	 */
	public void setContainerColor(int color) {
		containerLayout.setBackgroundColor(color);
	}

	public void setContainerBackground(int resId) {
		containerLayout.setBackgroundResource(resId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The empty area surrounds the container, so this acts as tap-outside-to-close.
		case R.id.empty_view:
			dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void show() {
		// The animation starts after super.show(), so it runs on a container that is already
		// attached to the shown window.
		super.show();
		Animation shareAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.grow);
		containerLayout.startAnimation(shareAnimation);
	}
}
