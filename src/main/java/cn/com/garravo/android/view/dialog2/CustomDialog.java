/*
 * Builds dialogs from a chained Builder that gathers settings into a DialogController.Params
 * object. createDialog makes the dialog with the stored context and theme. The params then apply
 * the layout, button texts, click listeners, gravity, animation and size to the dialog's
 * controller. After that the builder sets the cancel flag and the cancel and dismiss listeners.
 * Each constructor creates the controller from the dialog and its window, so it exists before
 * apply runs. findEditText and setClickListener forward to that controller and work only once
 * apply has given it a view helper.
 */
package cn.com.garravo.android.view.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import cn.com.garravo.android.R;

public class CustomDialog extends Dialog {
  /**
   * Created in every constructor; its view helper stays unset until Params.apply runs, so id
   * lookups through it need a dialog built by the Builder.
   */
  private DialogController controller;

  public static class Builder {
    private DialogController.Params params;

    public Builder(Context context) {
      this(context, R.style.ZDialogDefaultStyle);
    }

    public Builder(Context context, int themeResId) {
      this.params = new DialogController.Params(context, themeResId);
      // Because this default is non-zero, apply calls setWindowAnimations unless
      // setWindowAnimations(0) is called later.
      this.params.animations = R.style.ZDialogDefaultAnimation;
    }

    private CustomDialog createDialog() {
      CustomDialog dialog = new CustomDialog(this.params.context.get(), this.params.theme);
      // apply throws IllegalArgumentException when neither a layout id nor a view was given, so
      // show() fails before the dialog appears.
      this.params.apply(dialog.controller);
      dialog.setCancelable(this.params.cancelable);
      dialog.setOnCancelListener(this.params.onCancelListener);
      dialog.setOnDismissListener(this.params.onDismissListener);
      return dialog;
    }

    public Builder setFullWidth() {
      // Height stays WRAP_CONTENT.
      this.params.width = WindowManager.LayoutParams.MATCH_PARENT;
      return this;
    }

    /**
     * setLayoutId and setContentView clear each other's field, so only the most recent choice
     * reaches apply.
     */
    public Builder setLayoutId(int layoutId) {
      this.params.viewLayout = layoutId;
      this.params.view = null;
      return this;
    }

    public Builder setButtonText(int viewId, int res) {
      // The resource string is resolved now with the builder's context, not when the dialog is
      // built.
      this.params.texts.put(viewId, this.params.context.get().getResources().getString(res));
      return this;
    }

    public Builder setButtonListener(int viewId, View.OnClickListener listener) {
      this.params.clickListeners.put(viewId, listener);
      return this;
    }

    public Builder setButtonText(int viewId, CharSequence text) {
      this.params.texts.put(viewId, text);
      return this;
    }

    public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
      this.params.onCancelListener = listener;
      return this;
    }

    public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
      this.params.onDismissListener = listener;
      return this;
    }

    public Builder setOnKeyListener(DialogInterface.OnKeyListener listener) {
      this.params.onKeyListener = listener;
      return this;
    }

    public Builder setContentView(View view) {
      this.params.view = view;
      this.params.viewLayout = 0;
      return this;
    }

    public Builder setCancelable(boolean cancelable) {
      this.params.cancelable = cancelable;
      return this;
    }

    /** Accepts DialogConstants.TOP or DialogConstants.BOTTOM; other values keep the current gravity. */
    public Builder setGravity(int gravity) {
      // For example, setGravity(DialogConstants.BOTTOM), which is 1, stores Gravity.BOTTOM, while
      // setGravity(5) leaves the default Gravity.CENTER from Params.
      switch (gravity) {
        case DialogConstants.TOP:
          this.params.gravity = Gravity.TOP;
          break;
        case DialogConstants.BOTTOM:
          this.params.gravity = Gravity.BOTTOM;
          break;
        default:
          break;
      }
      return this;
    }

    /**
     * Each call builds and shows a new dialog from the same params, so one builder can produce
     * several dialogs.
     */
    public CustomDialog show() {
      CustomDialog dialog = createDialog();
      dialog.show();
      return dialog;
    }

    public Builder setWindowAnimations(int styleRes) {
      this.params.animations = styleRes;
      return this;
    }
  }

  public CustomDialog(@NonNull Context context) {
    super(context, R.style.ZDialogDefaultStyle);
    initController();
  }

  public CustomDialog(@NonNull Context context, int themeResId) {
    super(context, themeResId);
    initController();
  }

  private void initController() {
    // getWindow() is called after the super constructor has set up the dialog's window, which
    // apply later changes.
    this.controller = new DialogController(this, getWindow());
  }

  public EditText findEditText(int viewId) {
    return this.controller.findEditText(viewId);
  }

  public void setClickListener(int viewId, View.OnClickListener listener) {
    this.controller.setClickListener(viewId, listener);
  }
}
