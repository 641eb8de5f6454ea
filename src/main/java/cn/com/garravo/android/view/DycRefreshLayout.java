/*
 * Builds a pull-to-refresh frame whose header is a code-made row holding a small spinner and a
 * status label. Each constructor runs initHeader after the superclass constructor. initHeader
 * installs that row both as the header view and as a UI handler, so the frame's state callbacks
 * rewrite the label and toggle the spinner. The header moves through reset, prepare, pull position
 * changes, begin and complete, and only begin shows the spinner.
 */
package cn.com.garravo.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * 下拉刷新布局（ultra-ptr 的 PtrFrameLayout），带代码创建的刷新头。
 * <p>
 * The header is added in the constructor, so the layout holds exactly one content child in XML.
 * Screens set a PtrHandler and call refreshComplete() when their load ends.
 */
public class DycRefreshLayout extends PtrFrameLayout {

    public DycRefreshLayout(Context context) {
        super(context);
        initHeader(context);
    }

    public DycRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader(context);
    }

    public DycRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeader(context);
    }

    private void initHeader(Context context) {
        RefreshHeader header = new RefreshHeader(context);
        setHeaderView(header);
        // Registering the header as a UI handler is what makes its callbacks run; as a header view
        // alone its label would keep the first text.
        addPtrUIHandler(header);
        // Resistance damps how far the header follows the finger, and a refresh needs the pull to
        // reach 1.2 times the header height.
        setResistance(1.7f);
        setRatioOfHeaderHeightToRefresh(1.2f);
        // Durations in milliseconds: 200 to spring back after release, 800 to close the header
        // once refreshing ends.
        setDurationToClose(200);
        setDurationToCloseHeader(800);
        // The header stays shown while refreshing. With pull-to-refresh off, a refresh starts on
        // release rather than on passing the threshold, which is what the release hint in
        // onUIPositionChange announces.
        setKeepHeaderWhenRefresh(true);
        setPullToRefresh(false);
    }

    /**
     * 刷新头：进度条和状态文字
     */
    static class RefreshHeader extends LinearLayout implements PtrUIHandler {
        private final ProgressBar progressBar;
        private final TextView stateText;

        RefreshHeader(Context context) {
            super(context);
            // Sizes are given in dp and scaled by density, e.g. at density 3 the minimum height is
            // 180 px and the spinner margin 24 px.
            float density = getResources().getDisplayMetrics().density;
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            setMinimumHeight((int) (60 * density));

            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            // Hidden until onUIRefreshBegin.
            progressBar.setVisibility(View.GONE);
            LayoutParams progressParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            progressParams.rightMargin = (int) (8 * density);
            addView(progressBar, progressParams);

            stateText = new TextView(context);
            stateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            stateText.setTextColor(0xFF999999);
            stateText.setText("下拉刷新");
            addView(stateText);
        }

        /**
         * Reset and prepare both restore the idle look, so the "done" text from a finished refresh
         * does not carry into the next pull.
         */
        @Override
        public void onUIReset(PtrFrameLayout frame) {
            progressBar.setVisibility(View.GONE);
            stateText.setText("下拉刷新");
        }

        @Override
        public void onUIRefreshPrepare(PtrFrameLayout frame) {
            progressBar.setVisibility(View.GONE);
            stateText.setText("下拉刷新");
        }

        @Override
        public void onUIRefreshBegin(PtrFrameLayout frame) {
            progressBar.setVisibility(View.VISIBLE);
            stateText.setText("正在刷新...");
        }

        @Override
        public void onUIRefreshComplete(PtrFrameLayout frame) {
            // The done text stays while the header closes; onUIReset brings back the idle text
            // afterwards.
            progressBar.setVisibility(View.GONE);
            stateText.setText("刷新完成");
        }

        @Override
        public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
            // Only the prepare status with the finger down is handled; after release the begin and
            // complete callbacks own the label.
            if (status != PtrFrameLayout.PTR_STATUS_PREPARE || !isUnderTouch) {
                return;
            }
            // While the finger pulls, the text tells whether letting go will refresh.
            stateText.setText(indicator.isOverOffsetToRefresh() ? "释放立即刷新" : "下拉刷新");
        }
    }
}
