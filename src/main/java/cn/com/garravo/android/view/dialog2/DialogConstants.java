/*
 * Integer positions that the builder's setGravity maps to Gravity values, with a source-retained
 * Position annotation.
 */
package cn.com.garravo.android.view.dialog2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DialogConstants {
    public static final int TOP = 0;
    public static final int BOTTOM = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Position {
    }
}
