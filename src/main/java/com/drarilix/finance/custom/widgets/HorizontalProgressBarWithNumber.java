/*
 * Horizontal progress bar drawn as a reached line, the progress number with a percent sign, and an
 * unreached line, all centered vertically. Sizes and colors start from dp and sp defaults, and the
 * constructor overrides them through readStyledAttributes. onMeasure computes the height and
 * caches the content width in measuredWidth. onDraw uses that width to place the text and to split
 * the two lines.
 */
package com.drarilix.finance.custom.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;

import com.drarilix.finance.R;

public class HorizontalProgressBarWithNumber extends ProgressBar {
    private static final int DEFAULT_TEXT_SIZE = 10;
    private static final int DEFAULT_REACHED_COLOR = 0xFFFC00D1;
    private static final int DEFAULT_UNREACHED_COLOR = 0xFFd3d6da;
    private static final int DEFAULT_REACHED_BAR_HEIGHT = 2;
    private static final int DEFAULT_UNREACHED_BAR_HEIGHT = 2;
    private static final int DEFAULT_TEXT_OFFSET = 10;
    protected Paint textPaint = new Paint();
    protected int reachedColor = DEFAULT_REACHED_COLOR;
    /**
     * Field initializers run after the ProgressBar constructor returns, so getResources is
     * available for these conversions.
     */
    protected int textSize = sp2px(DEFAULT_TEXT_SIZE);
    protected int textOffset = dp2px(DEFAULT_TEXT_OFFSET);
    protected int reachedBarHeight = dp2px(DEFAULT_REACHED_BAR_HEIGHT);
    protected int textColor = DEFAULT_REACHED_COLOR;
    protected int unreachedColor = DEFAULT_UNREACHED_COLOR;
    protected int unreachedBarHeight = dp2px(DEFAULT_UNREACHED_BAR_HEIGHT);
    protected boolean textVisible = true;
    protected int measuredWidth;

    protected static final int MODE_DEFAULT = 0;

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readStyledAttributes(attrs);

        textPaint.setTextSize(textSize);
        // One paint is shared by the text and both lines, so onDraw sets its color and stroke
        // width before each use.
        textPaint.setColor(reachedColor);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width comes from the spec whatever its mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
        measuredWidth = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();

    }

    private int measureHeight(int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        int result = size;
        switch (mode) {
            case MeasureSpec.EXACTLY:
                result = size;
                break;
            // For AT_MOST and UNSPECIFIED, the height is the padding plus the larger of the
            // thicker bar and the text height. Only AT_MOST caps it at the spec size.
            default:
                float textHeight = textPaint.descent() - textPaint.ascent();
                result = (int) (getPaddingBottom() + getPaddingTop()
                        + Math.max(Math.max(reachedBarHeight, unreachedBarHeight), Math.abs
                        (textHeight)));
                if (mode == MeasureSpec.AT_MOST) {
                    result = Math.min(result, size);
                }
                break;
        }
        return result;
    }

    private void readStyledAttributes(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable
                .HorizontalProgressBarWithNumber);
        // Values are read by their position in the HorizontalProgressBarWithNumber styleable, so
        // reordering its entries changes what each index returns. textColor falls back to the
        // reachedColor read just before it.
        reachedColor = array.getColor(5, DEFAULT_REACHED_COLOR);
        textSize = (int) array.getDimension(4, textSize);
        textColor = array.getColor(1, reachedColor);
        unreachedColor = array.getColor(0, DEFAULT_UNREACHED_COLOR);
        reachedBarHeight = (int) array.getDimension(2, reachedBarHeight);
        unreachedBarHeight = (int) array.getDimension(3, unreachedBarHeight);
        textOffset = (int) array.getDimension(6, textOffset);
        int textVisible = array.getInt(7, MODE_DEFAULT);
        // Any value other than MODE_DEFAULT hides the number.
        if (textVisible != MODE_DEFAULT) {
            this.textVisible = false;
        }
        array.recycle();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // super.onDraw is not called, so only these lines and the text appear. restore undoes the
        // translation.
        canvas.save();
        canvas.translate(getPaddingLeft(), getHeight() / 2);
        boolean noNeedBg = false;
        float radio = getProgress() * 1.0f / getMax();
        float progressPosX = (int) (measuredWidth * radio);
        // The text is the raw progress value, so it equals a percentage only when max is 100.
        String text = getProgress() + "%";//显示的文本内容
        float textWidth = textPaint.measureText(text);//文本内容的宽度 number
        // ascent is negative, so drawing at minus the mean of descent and ascent centers the
        // glyphs on the line at y = 0.
        float textHeight = (textPaint.descent() + textPaint.ascent()) / 2;
        // With measuredWidth 300 and progress 50 of 100, the text sits at 150. If it is 30 wide it
        // fits, and with textOffset 20 the reached line ends at 140 and the unreached line runs
        // from 190 to 300. At progress 100 the text is pulled back to 270 and no unreached line is
        // drawn.
        if (progressPosX + textWidth > measuredWidth) {//文本和pregress 重叠时
            progressPosX = measuredWidth - textWidth;//减去文本b部分的宽度
            noNeedBg = true;
        }
        // A half-offset gap separates the reached line from the text, and the line is skipped when
        // its length would be zero or less.
        float endX = progressPosX - textOffset / 2;
        if (endX > 0) {
            textPaint.setColor(reachedColor);
            textPaint.setStrokeWidth(reachedBarHeight);
            canvas.drawLine(0, 0, endX, 0, textPaint);
        }

        if (textVisible) {
            textPaint.setColor(textColor);
            canvas.drawText(text, progressPosX, -textHeight, textPaint);//文本内容
        }
        if (!noNeedBg) {
            float start = textOffset / 2 + progressPosX + textWidth;//加上空白部分的宽度
            textPaint.setColor(unreachedColor);
            textPaint.setStrokeWidth(unreachedBarHeight);
            canvas.drawLine(start, 0, measuredWidth, 0, textPaint);//画后面没有被按压部分的progress
        }
        canvas.restore();
    }

    /**
     * The pixel value is truncated to an int.
     */
    protected int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                .getDisplayMetrics());
    }

    protected int sp2px(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources()
                .getDisplayMetrics());
    }
}
