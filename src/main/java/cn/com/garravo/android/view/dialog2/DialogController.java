/*
 * Holds the builder's settings and applies them to one dialog. Params.apply chooses a ViewHelper,
 * built either by inflating the layout id or by wrapping the given view. It sets that view as the
 * dialog content and stores the helper here. It then pushes the texts and click listeners by view
 * id, and sets the window's gravity, animation, width and height. The controller keeps the dialog,
 * its window and the helper, and forwards id-based calls to the helper.
 */
package cn.com.garravo.android.view.dialog2;

import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import java.lang.ref.WeakReference;

public class DialogController {
  private CustomDialog dialog;
  private ViewHelper viewHelper;
  private Window window;

  public static class Params {
    public int animations = 0;
    public boolean cancelable;
    public SparseArray<View.OnClickListener> clickListeners = new SparseArray<>();
    /**
     * Held weakly, so get() returns null once the context is no longer strongly reachable.
     */
    public WeakReference<Context> context;
    public int gravity = Gravity.CENTER;
    public int height = WindowManager.LayoutParams.WRAP_CONTENT;
    public DialogInterface.OnCancelListener onCancelListener;
    public DialogInterface.OnDismissListener onDismissListener;
    public DialogInterface.OnKeyListener onKeyListener;
    public SparseArray<CharSequence> texts = new SparseArray<>();
    public int theme;
    public View view;
    public int viewLayout;
    public int width = WindowManager.LayoutParams.WRAP_CONTENT;

    public Params(Context context, int theme) {
      this.context = new WeakReference<>(context);
      this.theme = theme;
    }

    public void apply(DialogController dialogController) {
      ViewHelper tempViewHelper = null;
      // If both a layout id and a view were set, the view branch below replaces the inflated
      // helper.
      if (this.viewLayout != 0) {
        tempViewHelper = new ViewHelper(this.context.get(), this.viewLayout);
      }
      if (this.view != null) {
        tempViewHelper = new ViewHelper();
        tempViewHelper.setView(this.view);
      }
      if (tempViewHelper != null) {
        if (tempViewHelper.getView() != null) {
          dialogController.getDialog().setContentView(tempViewHelper.getView());
        }
        // The helper must be stored before the loops, because setText and setClickListener forward
        // to it.
        dialogController.setViewHelper(tempViewHelper);
        // SparseArray indexes run in ascending key order, so views are updated in ascending id
        // order.
        for (int i = 0; i < this.texts.size(); i++) {
          dialogController.setText(this.texts.keyAt(i), this.texts.valueAt(i));
        }
        for (int i = 0; i < this.clickListeners.size(); i++) {
          dialogController.setClickListener(this.clickListeners.keyAt(i), this.clickListeners.valueAt(i));
        }
        Window win = dialogController.getWindow();
        win.setGravity(this.gravity);
        if (this.animations != 0) {
          win.setWindowAnimations(this.animations);
        }
        // With setFullWidth, width becomes MATCH_PARENT while height keeps WRAP_CONTENT; without
        // it both stay WRAP_CONTENT.
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = this.width;
        lp.height = this.height;
        win.setAttributes(lp);
        return;
      }
      // Reached only when viewLayout is 0 and view is null.
      throw new IllegalArgumentException("please do setContentView() first");
    }
  }

  public DialogController(CustomDialog dialog, Window window) {
    this.dialog = dialog;
    this.window = window;
  }

  /**
   * Requires setViewHelper to have been called, which Params.apply does.
   */
  public EditText findEditText(int viewId) {
    return this.viewHelper.getEditText(viewId);
  }

  public CustomDialog getDialog() {
    return this.dialog;
  }

  public void setClickListener(int viewId, View.OnClickListener listener) {
    this.viewHelper.setOnClickListener(viewId, listener);
  }

  public void setText(int viewId, CharSequence title) {
    this.viewHelper.setText(viewId, title);
  }

  public void setViewHelper(ViewHelper viewHelper) {
    this.viewHelper = viewHelper;
  }

  public Window getWindow() {
    return this.window;
  }
}
