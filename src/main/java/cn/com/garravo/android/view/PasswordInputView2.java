/*
 * Draws an EditText as a row of equal cells with a rounded frame, vertical dividers and one filled
 * dot per entered character. onTextChanged stores the text length and invalidates, and onDraw then
 * paints frame, dividers and dots over the normal EditText drawing. Only the two-argument
 * constructor reads the styled attributes and configures the paints; the other constructors keep
 * the field defaults.
 */
package cn.com.garravo.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.EditText;

import cn.com.garravo.android.R;

public class PasswordInputView2 extends EditText {

    /**
     * Gap in pixels between the outer rounded rectangle and the white inner one; this gap is what
     * shows as the frame.
     */
    private final int borderInset = 5;

    private final int dividerWidth = 3;

    /**
     * Number of dots to draw, updated on every text change.
     */
    private int passwordLength = 0;

    private int borderColor = Color.BLUE;

    private float borderWidth = 2.0f;

    private float borderRadius = 4f;

    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Number of cells the width is split into, read from index 3 of the styleable.
     */
    private int cellCount = 6;

    private int passwordColor = Color.RED;

    private float passwordRadius = 6.0f;

    private Paint passwordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PasswordInputView2(Context context) {
        super(context);
    }

    public PasswordInputView2(Context context, AttributeSet attrs) {
        super(context, attrs);

        Resources res = getResources();
        // default view attributes.
        int defaultBorderColor = res.getColor(R.color.default_editView_border_color);
        float defaultBorderWidth = res.getDimension(R.dimen.default_editView_border_width);
        float defaultBorderRadius = res.getDimension(R.dimen.default_editView_border_radius);
        int defaultPasswordLength = res.getInteger(R.integer.default_editView_password_length);
        int defaultPasswordColor = res.getColor(R.color.default_editView_password_color);
        float defaultPasswordRadius = res.getDimension(R.dimen.default_editView_password_radius);

        // The numeric indices must match the positions of the attributes in
        // R.styleable.PasswordInputView; any attribute not set falls back to the resource defaults
        // read above, and finally releases the array even if a read throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PasswordInputView, 0, 0);
        try {
            borderColor = a.getColor(1, defaultBorderColor);
            borderWidth = a.getDimension(0, defaultBorderWidth);
            borderRadius = a.getDimension(2, defaultBorderRadius);
            cellCount = a.getInt(3, defaultPasswordLength);
            passwordColor = a.getColor(4, defaultPasswordColor);
            passwordRadius = a.getDimension(5, defaultPasswordRadius);
        } finally {
            a.recycle();
        }
        // set paint styles.
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);
        passwordPaint.setStyle(Paint.Style.FILL);
        passwordPaint.setColor(passwordColor);
    }

    public PasswordInputView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = this.getWidth();
        int height = this.getHeight();
        RectF rectF = new RectF(0, 0, width, height);
        // 1.组装整个View边框
        canvas.drawRoundRect(rectF, borderRadius, borderRadius, borderPaint);
        // The outer rectangle just drawn uses a paint with the default fill style, so it fills the
        // view with the border colour; this rectangle, inset by 5 px and filled white, leaves a
        // frame.
        rectF = new RectF(rectF.left + borderInset, rectF.top + borderInset, rectF.right - borderInset, rectF.bottom
                - borderInset);
        borderPaint.setColor(Color.WHITE);
        canvas.drawRoundRect(rectF, borderRadius, borderRadius, borderPaint);
        // 2.分隔线
        borderPaint.setColor(borderColor);
        // The border colour was restored just above after the white fill, so the next onDraw's
        // outer fill uses it again; dividers are stroked 3 px wide.
        borderPaint.setStrokeWidth(dividerWidth);
        for (int i = 1; i < cellCount; i++) {
            // Integer division: with width 600 and 6 cells the dividers fall at 100, 200, 300, 400
            // and 500.
            float x = width * i / cellCount;
            canvas.drawLine(x, 0, x, height, borderPaint);
        }
        // 3.绘制密码点
        passwordPaint.setColor(passwordColor);
        float startY = height / 2;
        // Half a cell, so each dot is centred in its cell; with width 600 and 6 cells the dots sit
        // at 50, 150, 250 and so on.
        float startX = width / cellCount / 2;
        for (int i = 0; i < passwordLength; i++) {
            float x = width * i / cellCount + startX;
            canvas.drawCircle(x, startY, passwordRadius, passwordPaint);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Counts the whole text, one dot per character; invalidate makes onDraw run again with the
        // new count.
        passwordLength = text.toString().length();
        invalidate();
    }
}
