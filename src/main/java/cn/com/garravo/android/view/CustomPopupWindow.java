/*
 * Subclass of PopupWindow that adds nothing and behaves exactly as PopupWindow.
 */
package cn.com.garravo.android.view;

import android.widget.PopupWindow;

public class CustomPopupWindow extends PopupWindow {
}
