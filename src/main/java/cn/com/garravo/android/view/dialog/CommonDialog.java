/*
 * General two-button dialog with an optional title, icon and scrollable content, inflated from
 * dialog_common_layout. Click wrappers are bound once at construction and forward to whatever left
 * and right listeners are stored at click time. The setters store listeners and set text,
 * visibility and colours. The dialog is not cancelable, and neither button dismisses it on its
 * own, so the listener must call dismiss.
 */
package cn.com.garravo.android.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garravo.android.R;

public class CommonDialog extends Dialog {

    private LinearLayout leftButton;
    private LinearLayout rightButton;

    private TextView leftTextView;
    private TextView rightTextView;
    private TextView titleView;
    private TextView contentView;
    private ImageView titleIcon;
    private LinearLayout titleLayout;
    private View titleLine;
    private View buttonDivider;
    /**
     * Read at click time, not bind time, so they can be set or replaced at any point after
     * construction.
     */
    private OnLeftClickListener leftListener;
    private OnRightClickListener rightListener;

    public CommonDialog(Context context) {
        super(context, R.style.CustomDialog);
        initView(context);
    }

    /**
     * A button whose listener is still null does nothing when tapped, including not dismissing the
     * dialog.
     */
    private void bindListeners() {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftListener != null) {
                    leftListener.onLeftClick();
                }
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (rightListener != null) {
                    rightListener.onRightClick();
                }
            }
        });
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.dialog_common_layout, null);
        titleIcon = (ImageView) customView.findViewById(R.id.iv_title);
        titleView = (TextView) customView.findViewById(R.id.tv_title);
        titleLayout = (LinearLayout) customView.findViewById(R.id.ll_title_layout);
        titleLine = customView.findViewById(R.id.title_line);
        buttonDivider = customView.findViewById(R.id.button_divider);
        contentView = (TextView) customView.findViewById(R.id.tv_content);
        leftButton = (LinearLayout) customView
                .findViewById(R.id.left_button);
        rightButton = (LinearLayout) customView
                .findViewById(R.id.right_button);
        leftTextView = (TextView) customView.findViewById(R.id.tv_left);
        rightTextView = (TextView) customView.findViewById(R.id.tv_right);
        setContentView(customView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // Back key cannot close it, and bindListeners runs last so every view it touches has
        // already been found.
        setCancelable(false);
        bindListeners();
    }

    /**
     * color is a colour resource id, resolved through Resources.getColor, not an ARGB value.
     */
    public void setLeftTextColor(int color) {

        if (leftTextView != null) {
            leftTextView.setTextColor(getContext().getResources().getColor(color));
        }
    }

    /**
     * Null text is ignored and keeps the layout's default title.
     */
    public void setTitle(String text) {
        if (titleView != null && text != null) {
            titleView.setText(text);
        }
    }

    /**
     * Null text hides the left button and the divider between buttons. Text shows the button, but
     * this method never makes the divider visible again. The listener is stored in both cases.
     */
    public void setLeftButton(String text, OnLeftClickListener listener) {
        if (text != null) {
            leftTextView.setText(text);
            leftButton.setVisibility(View.VISIBLE);
        }else {
            leftButton.setVisibility(View.GONE);
            buttonDivider.setVisibility(View.GONE);
        }

        this.leftListener = listener;
    }

    /**
     * Mirrors setLeftButton: null hides the right button and the shared divider.
     */
    public void setRightButton(String text, OnRightClickListener listener) {
        if (text != null) {
            rightTextView.setText(text);
            rightButton.setVisibility(View.VISIBLE);
        }else {
            rightButton.setVisibility(View.GONE);
            buttonDivider.setVisibility(View.GONE);
        }

        this.rightListener = listener;
    }

    /**
     * The title row and its separator line are shown or hidden together.
     */
    public void setTitleVisible(boolean visible) {
        if (visible) {
            titleLayout.setVisibility(View.VISIBLE);
            titleLine.setVisibility(View.VISIBLE);
        } else {
            titleLayout.setVisibility(View.GONE);
            titleLine.setVisibility(View.GONE);
        }
    }

    /**
     * color is a colour resource id, as in setLeftTextColor.
     */
    public void setRightTextColor(int color) {

        if (rightTextView != null) {
            rightTextView.setTextColor(getContext().getResources().getColor(color));
        }
    }

    /**
     * Null is ignored. Otherwise the text is centred and made scrollable, so long content scrolls
     * inside the view instead of growing the dialog.
     */
    public void setContent(String text) {
        if (contentView != null && text != null) {
            contentView.setText(text);
            contentView.setGravity(Gravity.CENTER);
            contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
            contentView.setScrollbarFadingEnabled(true);
        }
    }

    /**
     * Takes a drawable resource id for the left button's background.
     */
    public void setLeftButtonBackground(int resId) {
        if (leftButton != null) {
            leftButton.setBackgroundResource(resId);
        }
    }

    public void setRightButtonBackground(int resId) {
        if (rightButton != null) {
            rightButton.setBackgroundResource(resId);
        }
    }

    /**
     * Callback for the right button, invoked on each tap; dismissing is up to the implementer.
     */
    public interface OnRightClickListener {
        void onRightClick();
    }

    public interface OnLeftClickListener {
        void onLeftClick();
    }
}
