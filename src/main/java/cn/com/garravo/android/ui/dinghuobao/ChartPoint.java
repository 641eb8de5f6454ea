/*
 * Holds one chart value and its label, plus the canvas position that a layout step writes into it.
 */
package cn.com.garravo.android.ui.dinghuobao;

public class ChartPoint {

    /**
     * 坐标值
     */
    public double value;

    /**
     * 标签
     */
    public String label;

    /**
     * paint中的值
     */
    public float posX;

    /**
     * paint中的值
     */
    public float posY;

}
