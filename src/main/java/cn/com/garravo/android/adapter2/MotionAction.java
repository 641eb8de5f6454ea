/*
 * Maps a MotionEvent action code to a readable constant name, for example for logging; only down,
 * up, move, cancel and outside are named.
 */
package cn.com.garravo.android.adapter2;

import android.view.MotionEvent;

public class MotionAction {
    static public String getActionName(int id) {
        // Any other code keeps this fallback, e.g. 5 (pointer down) gives "Unknow:id=5", and so
        // does a raw getAction() value that carries pointer-index bits.
        String name = "Unknow:id=" + id;
        switch (id) {
        case MotionEvent.ACTION_DOWN:
            name = "ACTION_DOWN";
            break;
        case MotionEvent.ACTION_UP:
            name = "ACTION_UP";
            break;
        case MotionEvent.ACTION_MOVE:
            name = "ACTION_MOVE";
            break;
        case MotionEvent.ACTION_CANCEL:
            name = "ACTION_CANCEL";
            break;
        case MotionEvent.ACTION_OUTSIDE:
            name = "ACTION_OUTSIDE";
            break;
        }

        return name;
    }
}
