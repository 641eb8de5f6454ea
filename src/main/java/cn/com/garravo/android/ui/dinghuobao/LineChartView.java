/*
 * Draws a line chart of ChartPoint values: two axes, x labels under each point, y labels left of
 * the y axis, segments joining the points, a dot on each point and a filled bubble showing the
 * last point's value. setPointViews clears pointViews, lays the given points out with
 * layoutNormalPoints or layoutCurtailPoints according to chartMode, and asks for a redraw. onDraw
 * then draws the axes and, when pointViews holds points, calls drawChart. Layout must come before
 * drawing, because it sets each point's posX and posY and the maxValue and minValue that the y
 * labels use. Until the view has a size, layout waits for the next global layout pass.
 */
package cn.com.garravo.android.ui.dinghuobao;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import cn.com.garravo.android.R;
import cn.com.garravo.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class LineChartView extends View {
    /**
     * Curtail layout applies only when max - min is below this fraction of max; otherwise it falls
     * back to normal layout.
     */
    public static final double ONE_SEVENTH = 1.0 / 7.0;
    public static final double ONE_THIRD = 1.0 / 3.0;
    /**
     * Space kept below the plot for x labels and left of it for y labels; readAttributes replaces
     * these with attribute values, whose defaults are the same numbers.
     */
    float xAxisHeight = 60f;
    float yAxisWidth = 100f;
    /**
     * 折线图的颜色
     */
    private int lineColor;
    /**
     * 文本颜色
     */
    private int textColor;
    /**
     * 圆点颜色
     */
    private int pointColor;
    /**
     * 轴线的颜色
     */
    private int axisColor;
    /**
     * 文本的大小
     */
    private float textSize;
    /**
     * 折线的宽度
     */
    private float lineWidth;
    /**
     * 轴的宽度
     */
    private float axisWidth;
    /**
     * 圆点的半径
     */
    private float pointRadius;
    /**
     * 视图的宽
     */
    private int viewWidth;
    /**
     * 视图的高
     */
    private int viewHeight;
    /**
     * 在Xml文件中的左边距
     */
    private int paddingLeft = 0;
    /**
     * 在Xml文件中的右边距
     */
    private int paddingRight = 0;
    /**
     * 在Xml文件中的上边距
     */
    private int paddingTop = 0;
    /**
     * 在Xml文件中的下边距
     */
    private int paddingBottom = 0;
    /**
     * 横轴和纵轴
     */
    private Paint axisPaint;
    /**
     * 折线
     */
    private Paint linePaint;
    /**
     * X坐标轴文本
     */
    private Paint xLabelPaint;
    /**
     * Y坐标轴文本
     */
    private Paint yLabelPaint;
    /**
     * 圆点
     */
    private Paint pointPaint;
    /**
     * 实际点
     */
    private List<ChartPoint> pointViews = new LinkedList<ChartPoint>();
    /**
     * 图形形式（常规和自适应）
     */
    private ChartMode chartMode = ChartMode.MODE_NORMAL;

    /**
     * Largest and smallest point value found by the last layout, which drawChart uses for the y
     * labels. Because the search starts max at 0 rather than at the first value, max stays 0 when
     * every value is negative.
     */
    double maxValue = 0.0;
    double minValue = 0.0;

    /**
     * Deferred layout for the latest setPointViews call made before the view had a size; it is
     * kept so that a newer call can remove it, and only the newest list is laid out.
     */
    private ViewTreeObserver.OnGlobalLayoutListener pendingLayoutListener;


    public LineChartView(Context context) {
        super(context);
        // Attributes are read before init because initPaints takes its colors and sizes from these
        // fields.
        readAttributes(context, null);
        init();
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        init();
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        init();
    }

    /**
     * Curtail layout for values that vary little: it places the lowest value at three quarters of
     * the plot height and the highest at one quarter, so the spread fills the middle half. It
     * writes posX and posY into the caller's ChartPoint objects and returns a new list of those
     * same objects; null or empty input is returned as is.
     */
    private List<ChartPoint> layoutCurtailPoints(final List<ChartPoint> points) {
        if (points == null || points.size() == 0) {
            return points;
        }
        List<ChartPoint> pointViewLst = new LinkedList<ChartPoint>();

        final int pointCount = points.size();
        // 查找最大值和最小值
        double max = 0.0;
        double min = Double.MAX_VALUE;
        for (int i = 0; i < pointCount; i++) {
            final ChartPoint p = points.get(i);
            final double v = p.value;
            if (min > v) {
                min = v;
            }
            if (max < v) {
                max = v;
            }
        }
        maxValue = max;
        minValue = min;

        // Example: values 100, 105 and 110 give a spread of 10, below 110/7 ≈ 15.7, so they use
        // curtail layout. Equal values or a single point give a spread of 0 and fall to normal
        // layout.
        if (max - min < ONE_SEVENTH * max && max - min > 0) {
            double span = (max - min) / 2.0;

            max = ONE_THIRD / (max - min) * max;

            // 计算横坐标的间隔
            final float ax = viewWidth - paddingLeft - yAxisWidth - paddingRight;
            // Each point gets an equal slot of the plot width, so the first sits on the y axis and
            // the last sits one slot short of the right edge.
            float spanAx = ax / pointCount;

            // The scale top lies one and a half spreads above min, so p runs from 0 at min to 2/3
            // at max.
            double xMax = min + span * 3;

            for (int i = 0; i < pointCount; i++) {
                final ChartPoint v = points.get(i);
                v.posX = paddingLeft + yAxisWidth + i * spanAx;

                double p = (v.value - min) / (xMax - min);
                // Example for 100, 105 and 110 with plot height H: p is 0, 1/3 and 2/3, so posY is
                // paddingTop plus 3H/4, H/2 and H/4.
                v.posY = (float) (paddingTop + (1 - p) * (viewHeight - paddingBottom - paddingTop - xAxisHeight) * 3 / 4);
                pointViewLst.add(v);
            }
        } else {
            // Storing the new mode keeps drawChart's labels matched to the normal layout, and
            // later setPointViews calls stay in normal mode until setChartMode is called.
            setChartMode(ChartMode.MODE_NORMAL);
            return layoutNormalPoints(points);
        }

        return pointViewLst;
    }

    private void init() {
        // 关闭硬件加速, 保证阴影能够正常显示
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // 初始化画笔(线条、坐标轴文本)
        initPaints();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Values are read by index into R.styleable.LineChartView; a missing attribute takes the
        // default written beside it.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LineChartView, 0, 0);

        // Any exception while reading is swallowed, keeping the fields read so far; fields not yet
        // reached keep their initializers or Java defaults, such as 0 for a color.
        try {
            lineColor = a.getColor(0, Color.RED);
            pointColor = a.getColor(2, Color.RED);
            axisColor = a.getColor(3, Color.RED);
            textColor = a.getColor(1, Color.BLACK);
            textSize = a.getDimension(4, 35f);
            lineWidth = a.getDimension(5, 6f);
            axisWidth = a.getDimension(6, 6f);
            pointRadius = a.getDimension(7, 6f);
            xAxisHeight = a.getDimension(9, 60f);
            yAxisWidth = a.getDimension(8, 100f);
        } catch (Exception e) {

        } finally {
            // The TypedArray is recycled in every case, after all reads.
            a.recycle();
        }
    }

    /**
     * 画趋势图
     */
    private void drawChart(Canvas canvas, final List<ChartPoint> points) {
        // Requires at least one laid-out point; onDraw calls it only when pointViews is not empty.
        final int pointCount = points.size();

        {
            // 纵坐标点坐标

            final double maxValue;
            // With a single point the label scale is the plain maximum, and the only label drawn
            // is 0, on the x axis.
            if (pointCount == 1) {
                maxValue = this.maxValue;
            } else {
                // Label scale for normal mode. With max 90 and 4 points it gives 112.5, and the
                // labels read 84.38, 56.25, 28.13 and 0.
                maxValue = this.maxValue / pointCount * (pointCount + 1);
            }
            // 画x, y坐标文本
            if (chartMode.equals(ChartMode.MODE_NORMAL)) {
                // Label i sits (i+1)/n of the plot height below the top and shows scale·(1 −
                // (i+1)/n), matching layoutNormalPoints, so the last label is 0 on the x axis.
                for (int i = 0; i < pointCount; ++i) {
                    // Y坐标
                    float averageHeight = (viewHeight - paddingBottom - paddingTop - xAxisHeight) / pointCount;
                    float posY = paddingTop + averageHeight * (i + 1);

                    final ChartPoint p = points.get(i);
                    canvas.drawText(p.label, p.posX, viewHeight - paddingBottom, xLabelPaint);
                    canvas.drawText(StringUtils.formatNumber(maxValue - maxValue / pointCount * (i + 1), 2),
                            paddingLeft + yAxisWidth - 8, posY, yLabelPaint);
                }
            } else if (chartMode.equals(ChartMode.MODE_CURTAIL)) {
                final int axisYMarkCount = 4;
                // Equals half the spread, the same step that layoutCurtailPoints uses.
                final double divideHeight = (this.maxValue - minValue) / axisYMarkCount * 2;
                float averageHeight = (viewHeight - paddingBottom - paddingTop - xAxisHeight) / axisYMarkCount;
                for (int i = 0; i < axisYMarkCount; i++) {
                    // Row i carries maxValue + (1 − i)·step. Row 0 is skipped, and rows 1 to 3
                    // show max, the midpoint and min at a quarter, half and three quarters of the
                    // plot height; for 100 to 110 that is 110, 105 and 100.
                    final double v = this.maxValue + (axisYMarkCount - i - 3) * divideHeight;
                    final float posY = paddingTop + i * averageHeight;
                    if (i > 0) {
                        canvas.drawText(StringUtils.formatNumber(v, 2), paddingLeft + yAxisWidth - 8, posY, yLabelPaint);
                    }
                }

                for (int i = 0; i < pointCount; ++i) {
                    final ChartPoint p = points.get(i);
                    canvas.drawText(p.label, p.posX, viewHeight - paddingBottom, xLabelPaint);
                }
            }
        }

        {
            // 画曲线
            drawLines(points, canvas);
        }

        // 画点
        {
            for (int i = 0; i < points.size(); ++i) {
                final ChartPoint p = points.get(i);
                canvas.drawCircle(p.posX, p.posY, pointRadius, pointPaint);
            }
        }

        // 画最后一个点及位置
        {

            // Bubble above the last point: a line with round caps, as thick as the text size plus
            // 20, forms a pill behind the white value text, and the caps add half the thickness at
            // each end. With textSize 35 the pill is 55 thick and centred 40 above the point, and
            // the text baseline sits 27.5 above it.
            final ChartPoint lastPoint = points.get(pointCount - 1);
            final String val = "" + lastPoint.value;
            Paint textPaint = new Paint();
            textPaint.setColor(Color.parseColor("#ffffff"));
            textPaint.setTextSize(textSize);
            textPaint.setTextAlign(Paint.Align.CENTER);
            float w = textPaint.measureText(val);
            float h = textSize + 20f;

            // This local paint hides the field only inside this block; drawLines has already run
            // with the field paint.
            Paint linePaint = new Paint();
            linePaint.setColor(lineColor);
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setStrokeWidth(h);
            linePaint.setStrokeCap(Paint.Cap.ROUND);
            canvas.drawLine(lastPoint.posX + 10 - w / 2, lastPoint.posY - textSize - 5f, lastPoint.posX + 10 + w / 2,
                    lastPoint.posY - textSize - 5f, linePaint);
            canvas.drawText(val, lastPoint.posX + 10, lastPoint.posY - h / 2, textPaint);
        }
    }

    /**
     * 画折线
     *
     * @param points 曲线点的集合
     */
    private void drawLines(final List<ChartPoint> points, Canvas canvas) {
        // canvas.drawLines reads the array as separate segments of four floats, so n points give n
        // − 1 segments and each inner point is written twice. A single point gives an empty array
        // and no line.
        final int count = points.size();

        float[] pointPFs = new float[(count - 1) * 4];// 数组包含了所有坐标点对的x,y坐标

        List<LineSegment> pairs = new ArrayList<LineSegment>();
        for (int i = 0; i < count - 1; ++i)
            pairs.add(new LineSegment(points.get(i), points.get(i + 1)));
        for (int i = 0; i < count - 1; ++i) {
            pointPFs[i * 4] = pairs.get(i).getCoords()[0];
            pointPFs[i * 4 + 1] = pairs.get(i).getCoords()[1];
            pointPFs[i * 4 + 2] = pairs.get(i).getCoords()[2];
            pointPFs[i * 4 + 3] = pairs.get(i).getCoords()[3];
        }

        canvas.drawLines(pointPFs, 0, pointPFs.length, linePaint);
    }

    /**
     * 计算常规模式下各点的坐标
     */
    private List<ChartPoint> layoutNormalPoints(List<ChartPoint> points) {
        // Normal layout: y is the value over a scale from zero, raised to max·(n+1)/n so that the
        // top point sits one (n+1)th of the plot below the top. Example: max 90 with 4 points
        // gives 112.5, putting 90 at 0.2 of the plot height below paddingTop. Like curtail layout,
        // it writes into the caller's objects.
        if (points == null || points.size() == 0) {
            return points;
        }
        List<ChartPoint> pointViewLst = new LinkedList<ChartPoint>();
        final int pointCount = points.size();
        double maxVal = 0d;
        double minVal = Double.MAX_VALUE;
        for (int i = 0; i < pointCount; i++) {
            final ChartPoint p = points.get(i);
            final double v = p.value;
            if (minVal > v) {
                minVal = v;
            }
            if (maxVal < v) {
                maxVal = v;
            }
        }
        maxValue = maxVal;
        minValue = minVal;

        maxVal = (maxVal / pointCount) * (pointCount + 1);

        // 计算横坐标的间隔
        final float ax = viewWidth - paddingLeft - yAxisWidth - paddingRight;
        float spanAx = ax / pointCount;
        for (int i = 0; i < points.size(); i++) {
            final ChartPoint v = points.get(i);
            v.posX = paddingLeft + yAxisWidth + i * spanAx;
            // When the scale is 0, which happens when no value is above 0, every point lands on
            // the x axis.
            v.posY = (float) (paddingTop + (1 - (maxVal == 0 ? 0 : v.value / maxVal)) * (viewHeight - paddingBottom - paddingTop - xAxisHeight));// 这一系列动作，只是为了求出转换为Y坐标后的值！
            pointViewLst.add(v);
        }
        return pointViewLst;
    }

    /**
     * 初始化Paint
     */
    private void initPaints() {
        // 画坐标轴
        axisPaint = new Paint();
        axisPaint.setColor(axisColor);
        axisPaint.setStrokeWidth(axisWidth);

        // 画曲线
        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setShadowLayer(10, 10, 10, lineColor);// 曲线阴影
        // 防止边缘锯齿
        linePaint.setAntiAlias(true);// 设置抗锯齿
        linePaint.setStrokeWidth(lineWidth);

        // 画X坐标轴文本
        xLabelPaint = new Paint();
        xLabelPaint.setTextSize(textSize);
        xLabelPaint.setColor(textColor);
        xLabelPaint.setTextAlign(Paint.Align.LEFT);

        // 画Y坐标轴文本
        yLabelPaint = new Paint();
        yLabelPaint.setTextSize(textSize);
        yLabelPaint.setColor(textColor);
        yLabelPaint.setTextAlign(Paint.Align.RIGHT);

        // 画原始点
        pointPaint = new Paint();
        pointPaint.setColor(pointColor);
        pointPaint.setAntiAlias(true);// 设置抗锯齿
        pointPaint.setStyle(Paint.Style.FILL);
    }

    public ChartMode getChartMode() {
        return chartMode;
    }

    /**
     * 获取所有的实际点
     */
    public List<ChartPoint> getPointViews() {
        // Returns the live list, so changes made by callers alter what the next draw shows.
        return pointViews;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画坐标轴
        canvas.drawLine(paddingLeft + yAxisWidth, viewHeight - (paddingBottom + xAxisHeight), viewWidth - paddingRight,
                viewHeight - (paddingBottom + xAxisHeight), axisPaint);
        canvas.drawLine(paddingLeft + yAxisWidth, viewHeight - (paddingBottom + xAxisHeight),
                paddingLeft + yAxisWidth, paddingTop, axisPaint);
        // 画曲线
        if (pointViews.size() > 0) {
            drawChart(canvas, pointViews);
        }
    }

    /**
     * 设置图形的显示形式
     */
    public void setChartMode(ChartMode mode) {
        // Only stores the mode: points already laid out keep their positions, while drawChart
        // picks its label style from this field on the next draw, so set it before setPointViews.
        this.chartMode = mode;
    }

    /**
     * 设置所有的实际点
     */
    public void setPointViews(final List<ChartPoint> points) {
        // Null or empty input is ignored and the current points stay.
        if (points == null || points.size() == 0) {
            return;
        }
        pointViews.clear();
        // A zero size means the global layout listener has not run yet, so size and padding are
        // unknown; layout is then deferred to the next layout pass.
        if (viewWidth == 0 || viewHeight == 0) {
            if (pendingLayoutListener != null) {
                getViewTreeObserver().removeGlobalOnLayoutListener(pendingLayoutListener);
            }
            pendingLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    viewWidth = getWidth();
                    viewHeight = getHeight();
                    paddingLeft = getPaddingLeft();
                    paddingRight = getPaddingRight();
                    paddingTop = getPaddingTop();
                    paddingBottom = getPaddingBottom();
                    // The mode is read when the layout pass runs, not when setPointViews was
                    // called.
                    if (ChartMode.MODE_CURTAIL.equals(chartMode)) {
                        pointViews.addAll(layoutCurtailPoints(points));
                    } else if (ChartMode.MODE_NORMAL.equals(chartMode)) {
                        pointViews.addAll(layoutNormalPoints(points));
                    }
                    // The listener removes itself, so the layout runs once per setPointViews call.
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    pendingLayoutListener = null;

                    invalidate();
                }
            };
            getViewTreeObserver().addOnGlobalLayoutListener(pendingLayoutListener);
        } else {
            if (ChartMode.MODE_CURTAIL.equals(chartMode)) {
                pointViews.addAll(layoutCurtailPoints(points));
                postInvalidate();
            } else if (ChartMode.MODE_NORMAL.equals(chartMode)) {
                pointViews.addAll(layoutNormalPoints(points));
                postInvalidate();
            }
        }

    }

    /**
     * MODE_CURTAIL spreads a narrow value range over the middle half of the plot height;
     * MODE_NORMAL scales every value from zero.
     */
    public enum ChartMode {
        /**
         * 小范围波动，采取动态显示
         */
        MODE_CURTAIL,
        /**
         * 正常模式
         */
        MODE_NORMAL,
    }

    /**
     * Snapshot of two points' positions in the order start x, start y, end x, end y, which is how
     * canvas.drawLines reads them; later changes to the points do not reach the copy.
     */
    class LineSegment {
        ChartPoint start;
        ChartPoint end;
        float[] coords;

        public LineSegment(ChartPoint start, ChartPoint end) {
            this.start = start;
            this.end = end;
            coords = new float[4];
            coords[0] = this.start.posX;
            coords[1] = this.start.posY;
            coords[2] = this.end.posX;
            coords[3] = this.end.posY;
        }

        public float[] getCoords() {
            return coords;
        }
    }
}
