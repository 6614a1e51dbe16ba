/*
 * Tracks a finger over a 3x3 dot grid and draws the pattern. onTouchEvent resets the state on
 * ACTION_DOWN, adds cells through hitCell and addCell while moving, and reports on ACTION_UP;
 * pattern holds the order of cells and drawn marks which dots are taken, and both are kept in step
 * by addCell, setPattern and resetPattern. onDraw reads those two plus displayMode and the last
 * touch point, so every state change is followed by invalidate. string2Cell and Cell.cell2String
 * convert between cells and digit strings.
 */
package com.drarilix.finance.custom.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 gesture lock. A finger drawn across the dots adds each dot it reaches (and a dot jumped over
 * in a straight line) to the pattern; lifting the finger reports the pattern. Cell i (0..8) is row
 * i / 3, column i % 3, and its string form is the digit i.
 */
public class LockPatternView extends View {
    private static final int COLOR_NORMAL = Color.parseColor("#CCCCCC");
    private static final int COLOR_SELECTED = Color.parseColor("#3F8CFF");
    private static final int COLOR_WRONG = Color.parseColor("#FF4444");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Cells in the order they were added; drawn holds the same cells by position for constant-time
     * lookup.
     */
    private final ArrayList<Cell> pattern = new ArrayList<>(9);
    private final boolean[][] drawn = new boolean[3][3];
    /**
     * Wrong draws the line and taken dots in COLOR_WRONG instead of COLOR_SELECTED.
     */
    private DisplayMode displayMode = DisplayMode.Correct;
    private OnPatternListener listener;
    /**
     * True between ACTION_DOWN and ACTION_UP or ACTION_CANCEL; only then do moves add cells and
     * the line follow the finger.
     */
    private boolean inProgress;
    private float touchX;
    private float touchY;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    /** Shows the given cells as a finished pattern in the given mode. */
    public void setPattern(DisplayMode mode, List<Cell> cells) {
        // resetPattern sets the mode to Correct, so the given mode is applied after the cells are
        // added.
        resetPattern();
        for (Cell cell : cells) {
            pattern.add(cell);
            drawn[cell.row][cell.column] = true;
        }
        displayMode = mode;
        invalidate();
    }

    public void clearPattern() {
        resetPattern();
        invalidate();
        if (listener != null) {
            listener.onPatternCleared();
        }
    }

    /** Digits 0..8 of the string become cells; other characters are skipped. */
    public List<Cell> string2Cell(String string) {
        // E.g. "0148" gives (0,0), (0,1), (1,1), (2,2); a letter or '9' falls outside 0..8 and is
        // skipped, and null gives an empty list.
        List<Cell> cells = new ArrayList<>();
        if (string == null) {
            return cells;
        }
        for (int i = 0; i < string.length(); i++) {
            int index = string.charAt(i) - '0';
            if (index >= 0 && index <= 8) {
                cells.add(Cell.of(index / 3, index % 3));
            }
        }
        return cells;
    }

    /**
     * Clears state without redrawing or notifying; callers invalidate and call listeners
     * themselves.
     */
    private void resetPattern() {
        pattern.clear();
        for (boolean[] row : drawn) {
            java.util.Arrays.fill(row, false);
        }
        displayMode = DisplayMode.Correct;
        inProgress = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 280 dp is the size asked for when the parent leaves it open; an exact dimension is kept
        // and an open one shrinks to the smaller side, e.g. width AT_MOST 1080 and height AT_MOST
        // 1920 at density 3 give 840 x 840.
        int fallback = (int) (280 * getResources().getDisplayMetrics().density);
        int width = resolveSize(fallback, widthMeasureSpec);
        int height = resolveSize(fallback, heightMeasureSpec);
        int size = Math.min(width, height);
        setMeasuredDimension(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? width : size,
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? height : size);
    }

    /**
     * One third of the smaller inner side, so the 3x3 block stays square inside any view shape.
     */
    private float squareSize() {
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        float square = squareSize();
        // Centres the block along the longer side, e.g. width 400, height 300 and no padding give
        // square 100, left 50 and centres at 100, 200 and 300.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - square * 3) / 2f;
        return left + square * column + square / 2f;
    }

    private float centerY(int row) {
        float square = squareSize();
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - square * 3) / 2f;
        return top + square * row + square / 2f;
    }

    /** The cell whose dot lies within a third of a square of the point, or null. */
    private Cell hitCell(float x, float y) {
        // The hit radius equals the drawn ring radius, e.g. 33.3 px for 100 px squares, so a touch
        // between rings selects nothing.
        float radius = squareSize() / 3f;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                float dx = x - centerX(column);
                float dy = y - centerY(row);
                if (dx * dx + dy * dy <= radius * radius) {
                    return Cell.of(row, column);
                }
            }
        }
        return null;
    }

    private void addCell(Cell cell) {
        if (!pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            int dRow = cell.row - last.row;
            int dColumn = cell.column - last.column;
            // A straight jump over a free dot (e.g. 0 to 2) takes the dot in between too.
            if (dRow % 2 == 0 && dColumn % 2 == 0) {
                int middleRow = last.row + dRow / 2;
                int middleColumn = last.column + dColumn / 2;
                if (!drawn[middleRow][middleColumn]) {
                    drawn[middleRow][middleColumn] = true;
                    pattern.add(Cell.of(middleRow, middleColumn));
                }
            }
        }
        drawn[cell.row][cell.column] = true;
        pattern.add(cell);
        if (listener != null) {
            // The listener gets a copy, so it cannot change the view's own list.
            listener.onPatternCellAdded(new ArrayList<>(pattern));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                resetPattern();
                inProgress = true;
                if (listener != null) {
                    listener.onPatternStart();
                }
                // Keeps a scrolling parent from taking over the gesture while a pattern is drawn.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the first dot may be under the finger
            case MotionEvent.ACTION_MOVE:
                if (inProgress) {
                    Cell cell = hitCell(touchX, touchY);
                    if (cell != null && !drawn[cell.row][cell.column]) {
                        addCell(cell);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (inProgress) {
                    inProgress = false;
                    invalidate();
                    // A touch that never reached a dot reports nothing; the pattern stays on
                    // screen until the next touch or clearPattern.
                    if (!pattern.isEmpty() && listener != null) {
                        listener.onPatternDetected(new ArrayList<>(pattern));
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (inProgress) {
                    // Unlike ACTION_UP, a cancelled gesture wipes the pattern and calls
                    // onPatternCleared.
                    clearPattern();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float square = squareSize();
        // Nothing is drawn before the view has an inner size.
        if (square <= 0) {
            return;
        }
        float radius = square / 3f;
        int activeColor = displayMode == DisplayMode.Wrong ? COLOR_WRONG : COLOR_SELECTED;

        if (!pattern.isEmpty()) {
            path.reset();
            for (int i = 0; i < pattern.size(); i++) {
                Cell cell = pattern.get(i);
                if (i == 0) {
                    path.moveTo(centerX(cell.column), centerY(cell.row));
                } else {
                    path.lineTo(centerX(cell.column), centerY(cell.row));
                }
            }
            if (inProgress) {
                // While the finger is down the line runs on from the last dot to the touch point.
                path.lineTo(touchX, touchY);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(radius / 4f);
            paint.setColor(activeColor);
            canvas.drawPath(path, paint);
        }

        // Rings get at least a 2 px stroke so they stay visible on small views.
        paint.setStrokeWidth(Math.max(2f, radius / 12f));
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                float cx = centerX(column);
                float cy = centerY(row);
                boolean on = drawn[row][column];
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(on ? activeColor : COLOR_NORMAL);
                canvas.drawCircle(cx, cy, radius, paint);
                paint.setStyle(Paint.Style.FILL);
                // A taken dot shows a centre of a third of its ring radius, a free one a sixth.
                canvas.drawCircle(cx, cy, on ? radius / 3f : radius / 6f, paint);
            }
        }
    }

    /** One dot of the grid. Instances are shared, one per position. */
    public static class Cell {
        /**
         * One instance per position, so cells from different lists compare equal by identity and
         * Cell.of throws for a row or column outside 0..2.
         */
        private static final Cell[][] CELLS = new Cell[3][3];

        static {
            for (int row = 0; row < 3; row++) {
                for (int column = 0; column < 3; column++) {
                    CELLS[row][column] = new Cell(row, column);
                }
            }
        }

        final int row;
        final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            return CELLS[row][column];
        }

        /** The digit row * 3 + column, e.g. "5" for row 1, column 2. */
        public String cell2String() {
            return String.valueOf(row * 3 + column);
        }
    }

    public enum DisplayMode {
        Correct, Wrong
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }
}
