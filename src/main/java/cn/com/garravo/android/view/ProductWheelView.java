/*
 * Builds a product card in code: a WheelIndicatorView fills the frame, and a vertical column of
 * text rows sits centered over it. The rows hold the yield split into an integer part, a decimal
 * part and a fixed percent sign, then an extra-yield line, a term row, an order count and a
 * minimum amount. Callers write the public text views and the ring directly, and the view itself
 * only lays them out. setCurrentMode shows or hides the term row, and setInvestButton lets a tap
 * anywhere on the card go to that button.
 */
package cn.com.garravo.android.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 首页标的圆环：进度环中间显示年化收益率（整数、小数两部分和加息），下面是期限、已投人数、起投金额。
 * <p>
 * Screens fill the public text views themselves. In demand mode (活期) there is no term, so the
 * term row is hidden. A tap on the wheel acts as a tap on the invest button it was given.
 */
public class ProductWheelView extends FrameLayout {

    /**
     * MODE_DEMAND 活期，MODE_NOMAL 普通（定期）
     */
    public enum Mode {
        MODE_DEMAND, MODE_NOMAL
    }

    public WheelIndicatorView wheelIndicator;
    public TextView yieldIntegerView;
    public TextView yieldDecimalView;
    public TextView floatYieldView;
    public TextView durationView;
    public TextView durationUnitView;
    public TextView orderNumView;
    public TextView minInvestText;

    private LinearLayout durationLayout;
    /**
     * Starts in MODE_NOMAL, which matches the term row being visible after initViews.
     */
    private Mode currentMode = Mode.MODE_NOMAL;
    /**
     * Null until setInvestButton is called; while it is null, taps on the card do nothing.
     */
    private Button investButton;

    public ProductWheelView(Context context) {
        super(context);
        initViews(context);
    }

    public ProductWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ProductWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * All three constructors end here, so every instance has the same child tree and the public
     * views are non-null once construction returns.
     */
    private void initViews(Context context) {
        wheelIndicator = new WheelIndicatorView(context);
        addView(wheelIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout centerLayout = new LinearLayout(context);
        centerLayout.setOrientation(LinearLayout.VERTICAL);
        centerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // WRAP_CONTENT with center gravity keeps the text column in the middle of the ring
        // whatever size the frame has.
        addView(centerLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // 年化收益率
        LinearLayout yieldLayout = new LinearLayout(context);
        yieldLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Lets the 36sp integer, 20sp decimal and 16sp percent sign sit on one text baseline
        // instead of lining up their tops.
        yieldLayout.setBaselineAligned(true);
        yieldIntegerView = createText(context, 36, 0xFFFF5C5F);
        yieldIntegerView.setTypeface(Typeface.DEFAULT_BOLD);
        yieldDecimalView = createText(context, 20, 0xFFFF5C5F);
        TextView percentView = createText(context, 16, 0xFFFF5C5F);
        percentView.setText("%");
        yieldLayout.addView(yieldIntegerView);
        yieldLayout.addView(yieldDecimalView);
        yieldLayout.addView(percentView);
        centerLayout.addView(yieldLayout);

        floatYieldView = createText(context, 12, 0xFFFF5C5F);
        // INVISIBLE rather than GONE keeps the line's height, so showing it later does not move
        // the rows below; callers must make it visible themselves.
        floatYieldView.setVisibility(View.INVISIBLE);
        centerLayout.addView(floatYieldView);

        // 期限
        durationLayout = new LinearLayout(context);
        durationLayout.setOrientation(LinearLayout.HORIZONTAL);
        durationView = createText(context, 14, 0xFF333333);
        durationUnitView = createText(context, 12, 0xFF999999);
        durationLayout.addView(durationView);
        durationLayout.addView(durationUnitView);
        centerLayout.addView(durationLayout);

        orderNumView = createText(context, 12, 0xFF999999);
        centerLayout.addView(orderNumView);
        minInvestText = createText(context, 12, 0xFF999999);
        centerLayout.addView(minInvestText);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing or disabled button makes the tap do nothing; performClick runs the
                // button's own click listener.
                if (investButton != null && investButton.isEnabled()) {
                    investButton.performClick();
                }
            }
        });
    }

    private TextView createText(Context context, int sizeSp, int color) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setTextColor(color);
        // Single line, so long values are cut instead of wrapping and growing the column.
        textView.setSingleLine();
        return textView;
    }

    public void setInvestButton(Button investButton) {
        this.investButton = investButton;
    }

    /**
     * @param mode the Mode's ordinal: 0 MODE_DEMAND, 1 MODE_NOMAL
     */
    public void setCurrentMode(int mode) {
        // The int is used as an index into values(), so any value other than 0 or 1 throws
        // ArrayIndexOutOfBoundsException before anything changes.
        currentMode = Mode.values()[mode];
        // GONE removes the term row's space, so the remaining rows close up around the center.
        durationLayout.setVisibility(currentMode == Mode.MODE_DEMAND ? View.GONE : View.VISIBLE);
    }

    public Mode getCurrentMode() {
        return currentMode;
    }
}
