/*
 * Builds one centred panel in code, a spinner above a line of grey text, and switches it between
 * its states through showState. showState makes the holder and the panel visible, shows or hides
 * the spinner, sets the message and installs or clears the click listener. Every constructor calls
 * initViews, so the child views exist before any show method runs. The panel stays gone until the
 * first show call. isLoading reads the state back from the two visibilities rather than from a
 * separate field.
 */
package cn.com.garravo.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 列表内容占位视图：加载中、无数据、加载失败、无网络。
 * <p>
 * The state panel is built here. showContent hides the panel and the holder, so it can sit over a
 * list as an overlay. On the empty, error and no-network states a tap on the panel runs the given
 * listener (a retry), when there is one.
 */
public class ContentHolderView extends FrameLayout {

    private LinearLayout statePanel;
    private ProgressBar progressBar;
    private TextView stateText;

    public ContentHolderView(Context context) {
        super(context);
        initViews(context);
    }

    public ContentHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ContentHolderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        float density = getResources().getDisplayMetrics().density;
        statePanel = new LinearLayout(context);
        statePanel.setOrientation(LinearLayout.VERTICAL);
        statePanel.setGravity(Gravity.CENTER);
        // Sizes are written in dp and turned into pixels by the screen density, so 16dp at density
        // 3 gives 48 px of padding on each side.
        int padding = (int) (16 * density);
        statePanel.setPadding(padding, padding, padding, padding);

        progressBar = new ProgressBar(context);
        statePanel.addView(progressBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        stateText = new TextView(context);
        stateText.setGravity(Gravity.CENTER);
        stateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        stateText.setTextColor(0xFF999999);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = (int) (8 * density);
        statePanel.addView(stateText, textParams);

        // Kept gone until a show method runs, so a new holder displays no state.
        statePanel.setVisibility(View.GONE);
        addView(statePanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void showContent() {
        statePanel.setVisibility(View.GONE);
        // Dropping the listener releases the last retry callback, and the panel stops taking taps.
        statePanel.setOnClickListener(null);
        statePanel.setClickable(false);
        setVisibility(View.GONE);
    }

    public void showLoading() {
        showState(true, "正在加载...", null);
    }

    /**
     * True only while the panel shows the loading state. showContent hides the panel, and the
     * empty, error and no-network states hide the spinner, so all of them give false.
     */
    public boolean isLoading() {
        return statePanel.getVisibility() == View.VISIBLE && progressBar.getVisibility() == View.VISIBLE;
    }

    public void showEmpty(OnClickListener retryListener) {
        showState(false, "暂无数据", retryListener);
    }

    public void showError(OnClickListener retryListener) {
        showState(false, "加载失败，点击重试", retryListener);
    }

    public void showNoNetwork(OnClickListener retryListener) {
        showState(false, "网络未连接，点击重试", retryListener);
    }

    private void showState(boolean loading, String text, OnClickListener listener) {
        setVisibility(View.VISIBLE);
        statePanel.setVisibility(View.VISIBLE);
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        stateText.setText(text);
        statePanel.setOnClickListener(listener);
        // setOnClickListener makes a view clickable even when the listener is null, so
        // clickability is set again here. With the null listener from showLoading, the panel then
        // takes no taps.
        statePanel.setClickable(listener != null);
    }
}
