/*
 * Wraps a root view, either inflated from a layout id or set directly, and finds its children by
 * id. Found children are cached as weak references so that text and click listeners can be applied
 * to them.
 */
package cn.com.garravo.android.view.dialog2;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class ViewHelper {
  private SparseArray<WeakReference<View>> cachedViews;
  private Context context;
  private View view;

  public ViewHelper() {
    this.cachedViews = new SparseArray<>();
  }

  public ViewHelper(Context context, int layoutId) {
    this();
    this.context = context;
    // Inflated with a null parent, so the view is not attached here; the dialog's setContentView
    // attaches it.
    this.view = LayoutInflater.from(this.context).inflate(layoutId, null);
  }

  private <T extends View> T findView(int viewId) {
    View child;
    // A cached entry is used while its view is still reachable. A cleared entry or a miss falls
    // back to findViewById and caches the result. Ids that are not found are not cached, so they
    // are searched again on each call.
    WeakReference<View> viewWeakReference = this.cachedViews.get(viewId);
    if (viewWeakReference != null) {
      child = viewWeakReference.get();
    } else {
      child = null;
    }
    if (child == null && (child = this.view.findViewById(viewId)) != null) {
      this.cachedViews.put(viewId, new WeakReference<>(child));
    }
    // The cast is unchecked, so a wrong view type shows up as a ClassCastException where the
    // caller uses the result.
    return (T) child;
  }

  public View getView() {
    return this.view;
  }

  public EditText getEditText(int viewId) {
    return (EditText) findView(viewId);
  }

  public void setText(int viewId, int titleId) {
    // Needs a helper made by the inflating constructor, the only one that sets context.
    setText(viewId, this.context.getResources().getString(titleId));
  }

  public void setOnClickListener(int viewId, View.OnClickListener listener) {
    // Ids that are not in the layout are silently skipped.
    View child = findView(viewId);
    if (child != null) {
      child.setOnClickListener(listener);
    }
  }

  public void setText(int viewId, CharSequence title) {
    TextView textView = (TextView) findView(viewId);
    // A null or empty title leaves the view's current text in place.
    if (title != null && title.length() > 0) {
      textView.setText(title);
    }
  }

  public void setView(View view) {
    this.view = view;
  }
}
