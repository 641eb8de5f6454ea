/*
 * Builds a styled alert dialog with an optional title, icon, scrollable message and up to two
 * buttons. Callers set values on the nested Builder, whose setters return the builder for
 * chaining, and then call create(). create() inflates the layout, copies the stored values into
 * its views and returns a dialog that is not yet shown. Both buttons share one click listener that
 * tells them apart by view id and forwards the tap to the matching DialogInterface listener.
 */
package cn.com.garravo.android.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.ViewUtils;

public class AlertDialogHelper extends Dialog {

    /**
     * These are the ids of the clickable button containers. The shared click listener compares
     * v.getId() against them and passes the same value to the caller's listener as its which
     * argument, not DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE.
     */
    public static final int LEFT_BUTTON_ID = R.id.left_button;
    public static final int RIGHT_BUTTON_ID = R.id.right_button;

    /**
     * Static, so it applies to every dialog that create() builds in the process; when it is true,
     * create() hides the whole title layout.
     */
    private static boolean titleHidden = false;

    /**
     * 构造函数
     *
     * @param context 上下文环境
     */
    public AlertDialogHelper(Context context) {
        // Every instance uses the CustomDialog theme, whether it is built through the Builder or
        // constructed directly.
        super(context, R.style.CustomDialog);
    }

    /**
     * Holds the options until create() reads them, so each setter must be called before create()
     * to take effect. Text fields left null mean that part is left out, except the title, which
     * gets a default.
     */
    public static class Builder {

        private Context context;
        private String title;

        private CharSequence message;

        private String leftText;
        private String rightText;

        /**
         * Zero, the field default, or any negative value makes create() fall back to the launcher
         * icon.
         */
        private int iconResId;


        /**
         * Applied only when non-empty, through Color.parseColor, which throws
         * IllegalArgumentException for a string it cannot parse, so a bad value makes create()
         * fail.
         */
        private String rightTextColor;


        /**
         * Called with the dialog and the button id; a null listener makes its button do nothing.
         * Neither path dismisses the dialog, so a listener must call dismiss() itself if the
         * dialog should close.
         */
        DialogInterface.OnClickListener leftListener;
        DialogInterface.OnClickListener rightListener;
        /**
         * Passed to Dialog.setCancelable at the end of create(); the message gravity defaults to
         * centered text.
         */
        private boolean cancelable = true;
        private int gravity = Gravity.CENTER;

        /**
         * 构造函数
         *
         * @param context 上下文环境
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 设置对话框内容的文本
         *
         * @param messageResId 文本资源id
         * @return 对话框Builder类
         */
        public Builder setMessage(int messageResId) {
            // The resource is resolved into a String right away; the CharSequence overload keeps
            // the caller's text object as given.
            this.message = context.getString(messageResId);
            return this;
        }


        public Builder setLeftButton(int resId, DialogInterface.OnClickListener listener) {
            this.leftText = (String) context.getText(resId);
            this.leftListener = listener;
            return this;
        }

        /**
         * Same as the two-argument resource version, but it also records a color string for the
         * right label.
         */
        public Builder setRightButton(int resId, DialogInterface.OnClickListener listener, String textColor) {
            this.rightText = (String) context.getText(resId);
            this.rightListener = listener;
            this.rightTextColor = textColor;
            return this;
        }

        /**
         * 设置对话框内容的文本
         *
         * @param message 文本对象
         * @return 对话框Builder类
         */
        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * 设置对话框标题文本
         *
         * @param title 标题文本
         * @return 对话框Builder类
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 设置对话框中的按钮及监听器，若不需要某个按钮，则不必设置该按钮的参数.
         *
         * @param leftText 左按钮文本
         * @param listener 左按钮的监听器
         * @return 对话框Builder类
         */
        public Builder setLeftButton(String leftText, DialogInterface.OnClickListener listener) {
            this.leftText = leftText;
            this.leftListener = listener;
            return this;
        }

        /**
         * 设置对话框中的按钮及监听器，若不需要某个按钮，则不必设置该按钮的参数.
         *
         * @param rightText 右按钮文本
         * @param listener  右按钮的监听器
         * @return 对话框Builder类
         */
        public Builder setRightButton(String rightText, DialogInterface.OnClickListener listener) {
            this.rightText = rightText;
            this.rightListener = listener;
            return this;
        }

        /**
         * 设置对话框中的按钮及监听器，若不需要某个按钮，则不必设置该按钮的参数.
         *
         * @param resId    右按钮文本资源id
         * @param listener 右按钮的监听器
         * @return 对话框Builder类
         */
        public Builder setRightButton(int resId, DialogInterface.OnClickListener listener) {
            this.rightText = (String) context.getText(resId);
            rightListener = listener;
            return this;
        }

        /**
         * 设置对话框标题文本
         */
        public Builder setTitle(int resId) {
            this.title = context.getString(resId);
            return this;
        }

        /**
         * 设置对话框是否可以取消
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * 创建对话框
         *
         * @return 对话框对象
         */
        @SuppressLint("InflateParams")
        public AlertDialogHelper create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Each call makes a new dialog, so calling create() twice yields two separate dialogs
            // that share this builder's listeners.
            final AlertDialogHelper dialog = new AlertDialogHelper(context);
            // Inflated without a parent, so the root gets the MATCH_PARENT params passed to
            // setContentView on the next line.
            View layout = inflater.inflate(
                    R.layout.custom_dialog_layout, null);
            dialog.setContentView(layout, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            final View titleLayout = layout.findViewById(R.id.title_layout);
            if (titleHidden)
                ViewUtils.hide(titleLayout);

            final TextView titleTV = (TextView) layout.findViewById(R.id.title_textview);
            final ImageView titleImageView = (ImageView)layout.findViewById(R.id.title_imageview);
            final TextView messageTV = (TextView) layout.findViewById(R.id.message_textview);
            // The scrolling movement method lets a long message scroll inside its TextView instead
            // of stretching the dialog.
            messageTV.setGravity(gravity);
            messageTV.setMovementMethod(ScrollingMovementMethod.getInstance());
            messageTV.setScrollbarFadingEnabled(true);

            // 设置标题
            if (title != null) {
                titleTV.setVisibility(View.VISIBLE);
                titleTV.setText(title);
            } else {
                // With no title set, the title view is still shown, with a fixed default text.
                titleTV.setVisibility(View.VISIBLE);
                titleTV.setText("提示");
            }
            // Only a positive id counts as set; for example 0 leads to the launcher icon.
            if (this.iconResId > 0) {
                titleImageView.setImageResource(iconResId);
            }else{
                titleImageView.setImageResource(R.drawable.ic_launcher);
            }


            // A null message hides the text view with GONE, so it takes no space.
            if (message != null) {
                messageTV.setVisibility(View.VISIBLE);
                messageTV.setText(message);
            } else {
                messageTV.setVisibility(View.GONE);
            }

            // For example, a tap on the right container calls rightListener.onClick(dialog,
            // RIGHT_BUTTON_ID). A click from any other id is ignored.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    if (id ==LEFT_BUTTON_ID  ) {// 左按钮
                        if (leftListener != null) {
                            leftListener.onClick(dialog, id);
                        }
                    } else if (id ==RIGHT_BUTTON_ID) {// 右按钮
                        if (rightListener != null) {
                            rightListener.onClick(dialog, id);
                        }
                    }
                }
            };

            // Counts the visible buttons so the divider between them shows only when both are
            // present.
            int showButtonCount = 0;
            View leftLayout = layout.findViewById(R.id.left_button);

            // The listener goes on the container with id left_button, not on the label, so the
            // whole area reacts to taps and its id matches LEFT_BUTTON_ID.
            if (leftText != null) {
                TextView leftTV = (TextView) layout.findViewById(R.id.left_textview);
                leftTV.setText(leftText);
                leftLayout.setVisibility(View.VISIBLE);
                leftLayout.setOnClickListener(clickListener);
                showButtonCount++;
            } else {
                leftLayout.setVisibility(View.GONE);
            }

            View rightLayout = layout.findViewById(R.id.right_button);
            if (rightText != null) {
                TextView rightTV = (TextView) layout.findViewById(R.id.right_textview);
                rightTV.setText(rightText);
                // Without a color string the label keeps the color given by the layout.
                if (StringUtils.isNotEmpty(rightTextColor)) {
                    rightTV.setTextColor(Color.parseColor(rightTextColor));
                }
                rightLayout.setVisibility(View.VISIBLE);
                rightLayout.setOnClickListener(clickListener);
                showButtonCount++;
            } else {
                rightLayout.setVisibility(View.GONE);
            }

            // Example: only a right button set gives a count of 1, so the divider is hidden and no
            // line sits beside the lone button.
            if (showButtonCount < 2) {
                final View buttonDividerView = layout.findViewById(R.id.button_divider);
                buttonDividerView.setVisibility(View.GONE);
            }

            // The dialog is returned without being shown; the caller must call show().
            dialog.setCancelable(cancelable);

            return dialog;
        }

        /**
         * 设置内容文本的对齐方式
         *
         * @param gravity 对齐
         * @return 对话框Builder类
         */
        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setIconResId(int iconResId){
            this.iconResId = iconResId;
            return this;
        }

    }
}
