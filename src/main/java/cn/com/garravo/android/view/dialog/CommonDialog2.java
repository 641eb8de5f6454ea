/*
 * Builds a one-button notice dialog from a fixed layout. AlertDialogBuilder collects an optional
 * title, message and bottom-button listener. create() inflates the layout, copies in the values
 * that were set and wires the button to the caller's listener. The listener gets the dialog and
 * the button id, and the returned dialog is cancelable and not yet shown.
 */
package cn.com.garravo.android.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garravo.android.R;

public class CommonDialog2 extends Dialog {

    /**
     * Id of the clickable bottom view; the click listener matches on it and passes it on as the
     * which argument.
     */
    public static final int BOTTOM_BUTTON_ID = R.id.bottom_button;

    public CommonDialog2(Context context) {
        super(context, R.style.CustomDialog);
    }

    public static class AlertDialogBuilder {

        private Context context;
        private String title;

        private CharSequence message;

        /**
         * May stay null, in which case taps on the bottom button do nothing. The dialog is not
         * dismissed automatically in either case, so the listener has to close it.
         */
        DialogInterface.OnClickListener bottomListener;

        public AlertDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * 设置底部按钮及其对应的监听器
         *
         * @param listener 监听器
         * @return 对话框Builder类
         */
        public AlertDialogBuilder setBottomListener(DialogInterface.OnClickListener listener) {
            this.bottomListener = listener;
            return this;
        }

        /**
         * 设置对话框内容文本
         *
         * @param message 文本
         * @return 对话框Builder类
         */
        public AlertDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * 设置对话框标题文本
         *
         * @param title 文本
         * @return 对话框Builder类
         */
        public AlertDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 生成对话框并返回
         *
         * @return 对话框
         */
        public CommonDialog2 create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // A new dialog and view tree are created on each call, so one builder can produce
            // several independent dialogs.
            final CommonDialog2 dialog = new CommonDialog2(context);
            View layout = inflater.inflate(R.layout.frozen_assets_dialog_layout, null);
            final View bottomButton = layout.findViewById(R.id.bottom_button);
            final TextView messageTV = (TextView) layout.findViewById(R.id.message_textview);
            final TextView titleTV = (TextView) layout.findViewById(R.id.title_textview);
            dialog.setContentView(layout, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // An unset title or message leaves the layout's own text in place instead of clearing
            // it.
            if (message != null)
                messageTV.setText(message);
            if (title != null)
                titleTV.setText(title);

            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    if (id ==BOTTOM_BUTTON_ID  ) {// 底部按钮

                        if (bottomListener != null) {
                            bottomListener.onClick(dialog, id);
                        }
                    }
                }
            };

            // Always cancelable; this builder offers no option to change that.
            dialog.setCancelable(true);
            bottomButton.setOnClickListener(clickListener);

            return dialog;
        }
    }
}
