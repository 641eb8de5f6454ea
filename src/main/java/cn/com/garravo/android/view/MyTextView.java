/*
 * Draws text one character at a time, moving to a new line when the next character would pass a
 * width computed once in the constructor from the screen width minus padding and margin
 * attributes. It then sets its own height from the number of lines drawn. Attributes are read from
 * the empty namespace as ints, with defaults of 14 dp for size and a colour from resources.
 */
package cn.com.garravo.android.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.utils.DensityUtils;

public class MyTextView extends TextView {

    private final String emptyValue = "";
    private String text;
    private float textSize;
    private int textColor;
    private float paddingLeft;
    private float paddingRight;
    private float marginLeft;
    private float marginRight;
    private Paint paint = new Paint();

    private float availableWidth;

    /**
     * The context must be an Activity, because it is cast to read the screen width. Paddings and
     * margins come from these attributes, not from the view's layout values.
     */
    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = attrs.getAttributeValue("", "text");
        textSize = attrs.getAttributeIntValue("", "textSize",
                DensityUtils.dip2px(context, 14.0F));
        textColor = attrs.getAttributeIntValue("", "textColor",
                context.getResources().getColor(R.color.common_text_color_default));
        paddingLeft = attrs.getAttributeIntValue("", "paddingLeft", 0);
        paddingRight = attrs.getAttributeIntValue("", "paddingRight", 0);
        marginLeft = attrs.getAttributeIntValue("", "marginLeft", 0);
        marginRight = attrs.getAttributeIntValue("", "marginRight",
                DensityUtils.dip2px(context, 14.0F));

        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setAntiAlias(true);

        WindowManager wm = ((Activity) context).getWindowManager();
        Display display = wm.getDefaultDisplay();
        int screenWidth = display.getWidth();

        availableWidth = screenWidth - paddingLeft - paddingRight - marginLeft - marginRight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so only the characters drawn here appear.
        text = getText().toString();
        if (null != text) {
            float startX = 0;
            char[] textCharArray = text.toCharArray();
            int lines = 0;
            for (int i = 0; i < textCharArray.length;) {
                float charWidth = paint.measureText(textCharArray, i, 1);
                // A newline starts the next line and is itself not drawn.
                if (textCharArray[i] == '\n') {
                    lines++;
                    startX = 0;
                } else {
                    // Example: with availableWidth 300, startX 290 and a 20 px character, only 10
                    // px remain, so the character moves to the start of the next line.
                    if (availableWidth - startX < charWidth) {
                        lines++;
                        startX = 0;
                    }
                    // The baseline of line n, counted from 0, is textSize times (n + 1); with
                    // textSize 40 the third line sits at y 120.
                    canvas.drawText(textCharArray, i, 1, paddingLeft + startX, textSize * (lines + 1), paint);
                    startX += charWidth;
                }
                i++;
            }
            // Example: two lines at textSize 40 give a height of 2 * 40 + 5 = 85.
            setHeight((lines + 1) * (int) textSize + 5);
        }
    }
}
