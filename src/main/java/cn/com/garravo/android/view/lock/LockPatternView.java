/*
 * Handles a 3x3 pattern grid. Touch events hit-test the finger against the cell circles. Each
 * newly reached cell, plus any middle cell it jumps over, is appended to the pattern list and
 * marked in drawLookup, and progress is reported through OnPatternListener. onDraw reads the same
 * list and lookup to draw lines between chosen cells, a line to the finger during a stroke, and
 * the nine circles in the mode's color. In Animate mode onDraw builds its own lookup from elapsed
 * time and keeps reposting itself. patternToString and stringToPattern convert patterns to and
 * from digit strings.
 */
package cn.com.garravo.android.view.lock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 手势密码九宫格：用户在 3x3 的点阵上连线，画出的点按顺序交给 OnPatternListener。
 * The drawn cells stay on screen until clearPattern() or the next stroke; the display mode only
 * changes their colour (Wrong is red) or, for Animate, replays the pattern given to setPattern.
 */
public class LockPatternView extends View {

    /** Milliseconds the Animate mode spends on each cell before moving to the next. */
    private static final int MILLIS_PER_CELL_ANIMATE = 700;

    /**
     * COLOR_NORMAL is used for cells not in the pattern; COLOR_CORRECT or COLOR_WRONG colors drawn
     * cells and lines, depending on the display mode.
     */
    private static final int COLOR_NORMAL = Color.rgb(0xcc, 0xcc, 0xcc);
    private static final int COLOR_CORRECT = Color.rgb(0x3b, 0x9b, 0xff);
    private static final int COLOR_WRONG = Color.rgb(0xff, 0x51, 0x5b);

    /**
     * A cell of the grid. Instances are shared (see of), so lists of cells compare with equals.
     */
    public static class Cell {
        /**
         * The nine instances are created once when the class loads and of only hands these out, so
         * a cell from anywhere is the same object as the one stored here.
         */
        private static final Cell[][] CELLS = new Cell[3][3];

        static {
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    CELLS[i][j] = new Cell(i, j);
                }
            }
        }

        private final int row;
        private final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        /**
         * @param row    0..2
         * @param column 0..2
         */
        public static Cell of(int row, int column) {
            // The range check comes first, so bad input gives an IllegalArgumentException instead
            // of an array index error.
            if (row < 0 || row > 2 || column < 0 || column > 2) {
                throw new IllegalArgumentException("row and column must be in 0..2");
            }
            return CELLS[row][column];
        }

        @Override
        public String toString() {
            return "(row=" + row + ",clmn=" + column + ")";
        }
    }

    public enum DisplayMode {
        /** 正确（或正在绘制）的图案 */
        Correct,
        /** 演示：按顺序逐个点亮 setPattern 传入的图案 */
        Animate,
        /** 错误的图案，以红色显示 */
        Wrong
    }

    public interface OnPatternListener {
        /** A new stroke has begun. */
        void onPatternStarted();

        /** The pattern was cleared. */
        void onPatternCleared();

        /** A cell was added to the stroke being drawn. */
        void onPatternCellAdded(List<Cell> pattern);

        /** The finger was lifted with at least one cell drawn. */
        void onPatternDetected(List<Cell> pattern);
    }

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * A cell enters at most once, because hits skip marked cells, so nine slots always suffice.
     */
    private final ArrayList<Cell> pattern = new ArrayList<Cell>(9);
    /**
     * Mirrors pattern as a row/column lookup, kept in step by addCellToPattern, setPattern and
     * clearPattern, so hit tests and drawing need not search the list.
     */
    private final boolean[][] drawLookup = new boolean[3][3];

    private OnPatternListener onPatternListener;
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean inputEnabled = true;
    private boolean tactileFeedbackEnabled = true;
    /**
     * True from ACTION_DOWN until the finger is lifted or the gesture is cancelled; only while it
     * is true do moves add cells and a line follow the finger.
     */
    private boolean patternInProgress = false;

    /**
     * Last finger position, the end point of the trailing line drawn during a stroke.
     */
    private float inProgressX = -1;
    private float inProgressY = -1;
    /**
     * Time base for the Animate cycle, reset each time that mode is set.
     */
    private long animatingStart;

    /**
     * One third of the padded width and height, set in onSizeChanged; both are 0 before the first
     * layout.
     */
    private float squareWidth;
    private float squareHeight;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(2 * density);
        dotPaint.setStyle(Paint.Style.FILL);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeWidth(4 * density);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        setClickable(true);
    }

    /**
     * 图案转字符串：每个点记为一个数字 row * 3 + column，如 (0,0),(1,1) 为 "04"。
     */
    public static String patternToString(List<Cell> pattern) {
        if (pattern == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(pattern.size());
        for (Cell cell : pattern) {
            // Each cell becomes the digit row * 3 + column, 0 to 8; e.g. (2,1) gives '7'. Null
            // gives an empty string.
            sb.append((char) ('0' + cell.getRow() * 3 + cell.getColumn()));
        }
        return sb.toString();
    }

    /**
     * patternToString 的逆操作。
     */
    public static List<Cell> stringToPattern(String string) {
        List<Cell> result = new ArrayList<Cell>();
        if (string == null) {
            return result;
        }
        for (int i = 0; i < string.length(); i++) {
            // Any character other than '0' to '8' gives a row or column outside 0..2, so Cell.of
            // throws IllegalArgumentException; e.g. '9' maps to (3,0).
            int index = string.charAt(i) - '0';
            result.add(Cell.of(index / 3, index % 3));
        }
        return result;
    }

    public void setOnPatternListener(OnPatternListener onPatternListener) {
        this.onPatternListener = onPatternListener;
    }

    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        this.tactileFeedbackEnabled = tactileFeedbackEnabled;
    }

    public void enableInput() {
        inputEnabled = true;
    }

    public void disableInput() {
        inputEnabled = false;
    }

    /**
     * Shows the given pattern in the given mode, replacing what was drawn.
     */
    public void setPattern(DisplayMode displayMode, List<Cell> pattern) {
        this.pattern.clear();
        this.pattern.addAll(pattern);
        // The lookup is rebuilt from the new list, so hit tests and drawing match it.
        clearPatternDrawLookup();
        for (Cell cell : pattern) {
            drawLookup[cell.getRow()][cell.getColumn()] = true;
        }
        setDisplayMode(displayMode);
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        if (displayMode == DisplayMode.Animate) {
            if (pattern.isEmpty()) {
                throw new IllegalStateException("you must have a pattern to "
                        + "animate if you want to set the display mode to animate");
            }
            // Restarting the clock makes the replay begin from the first cell.
            animatingStart = SystemClock.elapsedRealtime();
        }
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        clearPatternDrawLookup();
        // Resets to Correct, so the next stroke is not drawn in the previous Wrong or Animate
        // mode.
        displayMode = DisplayMode.Correct;
        patternInProgress = false;
        invalidate();
        if (onPatternListener != null) {
            onPatternListener.onPatternCleared();
        }
    }

    private void clearPatternDrawLookup() {
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                drawLookup[i][j] = false;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minSize = (int) (240 * getResources().getDisplayMetrics().density);
        // Each side takes 240dp unless the parent's spec forces another size; the smaller side is
        // then used for both, so the grid stays square.
        int width = resolveSize(minSize, widthMeasureSpec);
        int height = resolveSize(minSize, heightMeasureSpec);
        // 保持正方形
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        squareWidth = (w - getPaddingLeft() - getPaddingRight()) / 3.0f;
        squareHeight = (h - getPaddingTop() - getPaddingBottom()) / 3.0f;
    }

    private float getCenterXForColumn(int column) {
        return getPaddingLeft() + column * squareWidth + squareWidth / 2f;
    }

    private float getCenterYForRow(int row) {
        return getPaddingTop() + row * squareHeight + squareHeight / 2f;
    }

    /**
     * The cell whose hit circle (70% of the square) holds the point, or null.
     */
    private Cell checkForNewHit(float x, float y) {
        // The hit circle's radius is 35% of the smaller square side, larger than the 30% drawn
        // circle, so a touch just outside the ring still counts.
        float radius = Math.min(squareWidth, squareHeight) * 0.35f;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                // Cells already in the pattern are skipped, so each cell is added once per stroke
                // and passing back over one adds nothing.
                if (drawLookup[row][column]) {
                    continue;
                }
                float dx = x - getCenterXForColumn(column);
                float dy = y - getCenterYForRow(row);
                if (dx * dx + dy * dy <= radius * radius) {
                    return Cell.of(row, column);
                }
            }
        }
        return null;
    }

    /**
     * Adds the hit cell, and first the cell between it and the last one when the stroke jumps
     * over it in a straight line (e.g. (0,0) to (0,2) also takes (0,1)).
     */
    private Cell detectAndAddHit(float x, float y) {
        Cell cell = checkForNewHit(x, y);
        if (cell == null) {
            return null;
        }
        if (!pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            int dRow = cell.getRow() - last.getRow();
            int dColumn = cell.getColumn() - last.getColumn();
            // Holds only when both steps are 0 or ±2, i.e. a straight or diagonal jump of two;
            // both being 0 cannot occur, because the hit cell is never already drawn. e.g. (0,0)
            // to (2,2) gives middle (1,1), while (0,0) to (1,2) has no middle.
            if ((Math.abs(dRow) == 2 || dRow == 0) && (Math.abs(dColumn) == 2 || dColumn == 0)) {
                int middleRow = last.getRow() + dRow / 2;
                int middleColumn = last.getColumn() + dColumn / 2;
                // A middle cell already in the pattern is not added again.
                if (!drawLookup[middleRow][middleColumn]) {
                    addCellToPattern(Cell.of(middleRow, middleColumn));
                }
            }
        }
        addCellToPattern(cell);
        if (tactileFeedbackEnabled) {
            // Feedback is given once per hit cell, not for a middle cell added with it.
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        return cell;
    }

    private void addCellToPattern(Cell cell) {
        drawLookup[cell.getRow()][cell.getColumn()] = true;
        pattern.add(cell);
        if (onPatternListener != null) {
            // The listener gets a read-only view of the live list, which keeps changing as the
            // stroke goes on; ACTION_UP passes a copy instead.
            onPatternListener.onPatternCellAdded(Collections.unmodifiableList(pattern));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While input is off the view does not consume the event, and no stroke starts.
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        final float x = event.getX();
        final float y = event.getY();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // 新的一笔：清掉上一次的图案
            clearPattern();
            patternInProgress = true;
            if (onPatternListener != null) {
                onPatternListener.onPatternStarted();
            }
            detectAndAddHit(x, y);
            inProgressX = x;
            inProgressY = y;
            invalidate();
            return true;
        case MotionEvent.ACTION_MOVE:
            if (patternInProgress) {
                // Batched historical points are hit-tested in order, so a fast swipe across a cell
                // between two reported positions still adds it.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    detectAndAddHit(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                detectAndAddHit(x, y);
                inProgressX = x;
                inProgressY = y;
                invalidate();
            }
            return true;
        case MotionEvent.ACTION_UP:
            if (patternInProgress) {
                patternInProgress = false;
                invalidate();
                // A stroke that reached no cell ends without onPatternDetected; drawn cells stay
                // until the next stroke or clearPattern.
                if (!pattern.isEmpty() && onPatternListener != null) {
                    onPatternListener.onPatternDetected(new ArrayList<Cell>(pattern));
                }
            }
            return true;
        case MotionEvent.ACTION_CANCEL:
            if (patternInProgress) {
                patternInProgress = false;
                // clearPattern also calls onPatternCleared for a cancelled gesture.
                clearPattern();
            }
            return true;
        default:
            return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int count = pattern.size();
        // Outside Animate the live lookup is drawn as it is; Animate replaces it below.
        boolean[][] shown = drawLookup;
        int animatedCount = count;
        float animateFraction = 0f;

        if (displayMode == DisplayMode.Animate) {
            // 演示模式：按时间逐个点亮，结束后停顿一格再重来
            int spent = (int) (SystemClock.elapsedRealtime() - animatingStart)
                    % ((count + 1) * MILLIS_PER_CELL_ANIMATE);
            animatedCount = Math.min(spent / MILLIS_PER_CELL_ANIMATE, count);
            animateFraction = (spent % MILLIS_PER_CELL_ANIMATE) / (float) MILLIS_PER_CELL_ANIMATE;
            shown = new boolean[3][3];
            for (int i = 0; i < animatedCount; i++) {
                Cell cell = pattern.get(i);
                shown[cell.getRow()][cell.getColumn()] = true;
            }
            // onDraw runs again about one frame later, so the replay keeps going until the mode
            // changes.
            postInvalidateDelayed(16);
        }

        int activeColor = displayMode == DisplayMode.Wrong ? COLOR_WRONG : COLOR_CORRECT;
        // The drawn circle's radius is 30% of the smaller square side.
        float radius = Math.min(squareWidth, squareHeight) * 0.3f;

        // 连线
        pathPaint.setColor(activeColor);
        for (int i = 1; i < animatedCount; i++) {
            Cell from = pattern.get(i - 1);
            Cell to = pattern.get(i);
            canvas.drawLine(getCenterXForColumn(from.getColumn()), getCenterYForRow(from.getRow()),
                    getCenterXForColumn(to.getColumn()), getCenterYForRow(to.getRow()), pathPaint);
        }
        if (animatedCount > 0) {
            Cell last = pattern.get(animatedCount - 1);
            float lastX = getCenterXForColumn(last.getColumn());
            float lastY = getCenterYForRow(last.getRow());
            // In Animate the partial line grows toward the next cell; in the pause after all cells
            // are lit, animatedCount equals count, so no partial line is drawn.
            if (displayMode == DisplayMode.Animate && animatedCount < count) {
                Cell next = pattern.get(animatedCount);
                float nextX = getCenterXForColumn(next.getColumn());
                float nextY = getCenterYForRow(next.getRow());
                canvas.drawLine(lastX, lastY, lastX + (nextX - lastX) * animateFraction,
                        lastY + (nextY - lastY) * animateFraction, pathPaint);
            } else if (patternInProgress) {
                // During a stroke, the last cell is joined to the finger position.
                canvas.drawLine(lastX, lastY, inProgressX, inProgressY, pathPaint);
            }
        }

        // 圆点
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                float cx = getCenterXForColumn(column);
                float cy = getCenterYForRow(row);
                boolean selected = shown[row][column];
                circlePaint.setColor(selected ? activeColor : COLOR_NORMAL);
                canvas.drawCircle(cx, cy, radius, circlePaint);
                dotPaint.setColor(selected ? activeColor : COLOR_NORMAL);
                // Chosen cells get a dot a third of the circle radius, others a dot a sixth of it.
                canvas.drawCircle(cx, cy, selected ? radius / 3f : radius / 6f, dotPaint);
            }
        }
    }
}
