/*
 * Provides a title bar view that inflates layout_title_bar into itself. It exposes a left slot and
 * a right slot, each holding an image button or a text view; setting one side's button hides that
 * side's text, and the reverse. There is also a middle image button and a title area. The side
 * controls are hidden with INVISIBLE so they keep their space, while the middle button uses GONE.
 * Every constructor calls init, which finds the children that all later setters use.
 */
package cn.com.garravo.android.view.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.dyc.master.R;

public class TitleBar extends FrameLayout {
    /**
     * Public copies of the child ids looked up in init, so outside code can compare them with a
     * View's getId().
     */
    public static final int rightTextViewId = R.id.title_bar_right_textview;
    public static final int leftTextViewId = R.id.title_bar_left_textview;
    public static final int leftButtonId = R.id.title_bar_left_button;
    public static final int rightButtonId = R.id.title_bar_right_button;
    public static final int middleButtonId = R.id.title_bar_middle_button;
    private FrameLayout titleBarLayout;
    /**
     * 左边按钮
     */
    private ImageView leftButton;

    /**
     * 左边文字
     */
    private TextView leftTextView;

    /**
     * 右边按钮
     */
    private ImageView rightButton;

    /**
     * 右边文字
     */
    private TextView rightTextView;

    /**
     * 中间按钮
     */
    private ImageView middleButton;

    /**
     * 标题文字
     */
    private TextView titleTextView;

    /**
     * Container for the title; setContentView replaces its children and setTitleGravity positions
     * them.
     */
    private LinearLayout titleLayout;
    /**
     * 根布局
     */
    private ViewGroup rootView;

    public TitleBar(Context context) {
        super(context);
        init(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 将TitleBar的xml的布局文件填充,并且初始化基本元素
     *
     * @param context
     */
    private void init(Context context) {
        // With attachToRoot true, inflate returns the root passed in, so rootView is this TitleBar
        // itself. The casts that follow throw ClassCastException if the layout uses other view
        // types.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_title_bar, this, true);
        titleTextView = (TextView) rootView.findViewById(R.id.title_bar_title_textview);
        leftButton = (ImageView) rootView.findViewById(R.id.title_bar_left_button);
        rightButton = (ImageView) rootView.findViewById(R.id.title_bar_right_button);
        rightTextView = (TextView) rootView.findViewById(R.id.title_bar_right_textview);
        leftTextView = (TextView) rootView.findViewById(R.id.title_bar_left_textview);
        middleButton = (ImageView) rootView.findViewById(R.id.title_bar_middle_button);
        titleLayout = (LinearLayout) rootView.findViewById(R.id.title_bar_title_layout);
        titleBarLayout = (FrameLayout) rootView.findViewById(R.id.title_bar_layout);
        // The right button starts out INVISIBLE and the middle button GONE; the left controls keep
        // the visibility the layout gives them.
        hideRightButton();
        hideMiddleButton();
    }

    /**
     * 显示出TitleBar
     */
    public void show() {
        setVisibility(VISIBLE);
    }


    /**
     * 设置左边按钮
     *
     * @param res
     */
    public void setLeftButton(int res, OnClickListener onClickListener) {
        // The listener and image are set before the button is shown, and hideLeftText keeps only
        // one control visible in the left slot.
        leftButton.setOnClickListener(onClickListener);
        leftButton.setImageResource(res);
        leftButton.setVisibility(VISIBLE);
        hideLeftText();
    }

    /**
     * 设置左边的文字
     *
     * @param str
     */
    public void setLeftText(String str, OnClickListener onclickListener) {
        leftTextView.setText(str);
        leftTextView.setOnClickListener(onclickListener);
        ViewUtils.show(leftTextView);
        // Mirrors setLeftButton: showing the text hides the button in the same slot.
        hideLeftButton();
    }

    /**
     * 隐藏TitleBar
     */
    public void hide() {
        // GONE, unlike INVISIBLE, lets the parent take back the bar's space.
        setVisibility(GONE);
    }

    /**
     * 设置左边的文字
     *
     * @param res
     */
    public void setLeftTextRes(int res, OnClickListener onclickListener) {
        // Resolves the string id and delegates, so the listener and visibility rules match
        // setLeftText.
        setLeftText(getResources().getString(res), onclickListener);
    }

    /**
     * 设置右边的文字
     *
     * @param str
     */
    public void setRightText(String str, OnClickListener onclickListener) {
        rightTextView.setText(str);
        rightTextView.setOnClickListener(onclickListener);
        ViewUtils.show(rightTextView);
        hideRightButton();
    }

    /**
     * 隐藏左边按钮
     */
    public void hideLeftButton() {
        // INVISIBLE keeps the button's space, so the surrounding layout does not shift when a side
        // control is swapped.
        leftButton.setVisibility(INVISIBLE);
    }

    /**
     * 设置右边的按钮
     *
     * @param resId
     */
    public void setRightButton(int resId, OnClickListener onClickListener) {
        rightButton.setOnClickListener(onClickListener);
        rightButton.setImageResource(resId);
        rightButton.setVisibility(VISIBLE);
        hideRightText();
    }

    /**
     * 隐藏左边的文字
     */
    public void hideLeftText() {
        leftTextView.setVisibility(INVISIBLE);
    }

    /**
     * 设置中间按钮
     *
     * @param image
     */
    public void setMiddleButton(int image, OnClickListener onClickListener) {
        // Unlike the side slots, the middle button has no text counterpart to hide.
        middleButton.setOnClickListener(onClickListener);
        middleButton.setImageResource(image);
        middleButton.setVisibility(VISIBLE);
    }


    /**
     * Keeps whatever image and listener were set before; it only changes visibility.
     */
    public void showLeftButton() {
        leftButton.setVisibility(View.VISIBLE);
        hideLeftText();
    }

    /**
     * 设置右边的文字
     *
     * @param resId
     */
    public void setRightTextRes(int resId, OnClickListener onclickListener) {
        setRightText(getResources().getString(resId), onclickListener);
    }

    /**
     * 隐藏右边的按钮
     */
    public void hideRightButton() {
        rightButton.setVisibility(INVISIBLE);
    }

    /**
     * 隐藏右边的文字
     */
    public void hideRightText() {
        rightTextView.setVisibility(INVISIBLE);
    }

    public ImageView getLeftButton() {
        return leftButton;
    }

    public TextView getLeftTextView() {
        return leftTextView;
    }

    public ImageView getMiddleButton() {
        return middleButton;
    }

    public ImageView getRightButton() {
        return rightButton;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }
    public void showRightButton() {
        rightButton.setVisibility(View.VISIBLE);
        hideRightText();
    }

    /**
     * 隐藏中间按钮
     */
    public void hideMiddleButton() {
        // GONE takes the middle button out of layout, so nothing is reserved for it.
        middleButton.setVisibility(GONE);
    }
    /**
     * 显示中间按钮
     */
    public void showMiddleButton() {
    	middleButton.setVisibility(VISIBLE);
    }

    /**
     * 设置ContentView
     *
     * @param view
     */
    public void setContentView(View view) {
        // Clearing first makes each call replace the title area's contents instead of stacking
        // views.
        titleLayout.removeAllViews();
        int height = this.getResources().getDimensionPixelSize(R.dimen.title_bar_height);
        // The width is MATCH_PARENT and the height comes from the title_bar_height dimen,
        // converted to whole pixels.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
        titleLayout.addView(view, layoutParams);
    }

    public void setLeftButtonImage(int image) {
        leftButton.setImageResource(image);
    }

    public void setLeftButtonOnclickListener(OnClickListener onClickListener) {
        leftButton.setOnClickListener(onClickListener);
    }

    public void setLeftTextViewColor(int color) {
        // This takes a color value, not a color resource id.
        leftTextView.setTextColor(color);
    }

    public void setMiddleButtonImage(int image) {
        middleButton.setImageResource(image);
    }

    public void setMiddleButtonOnclickListener(OnClickListener onClickListener) {
        middleButton.setOnClickListener(onClickListener);
    }

    public void setRightButtonImage(int resId) {
        rightButton.setImageResource(resId);
    }

    public void setRightButtonOnclickListener(OnClickListener onClickListener) {
        rightButton.setOnClickListener(onClickListener);
    }

    public void setRightTextViewColor(int color) {
        rightTextView.setTextColor(color);
    }

    public void setTitle(int resId) {
        // This overload takes a string resource id.
        titleTextView.setText(resId);
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    public void setTitleBarBackGroundDrawable(@DrawableRes int resId){
        // The drawable goes on the inner titleBarLayout, while setTitleBarBackgroundColor paints
        // rootView, which is this outer frame, so the two calls affect different views.
        titleBarLayout.setBackgroundResource(resId);
    }

    public void setTitleBarBackgroundColor(int color) {
        rootView.setBackgroundColor(color);
    }

    public void setTitleGravity(int gravity) {
        titleLayout.setGravity(gravity);
    }
}
