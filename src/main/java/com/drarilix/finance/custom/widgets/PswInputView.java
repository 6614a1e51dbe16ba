/*
 * Typed text still lives in the EditText, capped at four characters by a length filter, while
 * onDraw replaces normal text drawing with four boxes and the characters inside them. Each text
 * change redraws the boxes. When a change adds characters and brings the text to full length, the
 * whole text goes to the callback. clear and reset both go through setText, so they take the same
 * text-change path.
 */
package com.drarilix.finance.custom.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Code entry drawn as a row of boxes, one character per box. When every box is filled the
 * entered text goes to the InputCallBack once; clear() empties the boxes, reset() empties them and
 * takes focus for a new entry.
 */
public class PswInputView extends EditText {
    /**
     * Box count and maximum length; the filter, the completion check and onDraw all depend on it.
     */
    private static final int LENGTH = 4;
    private static final int BORDER_COLOR = Color.parseColor("#CCCCCC");
    private static final int TEXT_COLOR = Color.parseColor("#333333");

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint charPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private InputCallBack inputCallBack;

    public PswInputView(Context context) {
        this(context, null);
    }

    public PswInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        setBackground(null);
        setCursorVisible(false);
        setLongClickable(false);
        setTextColor(Color.TRANSPARENT);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // The filter rejects input past four characters, so the text never has more characters
        // than there are boxes.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setMinimumHeight((int) (40 * density));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(BORDER_COLOR);
        charPaint.setColor(TEXT_COLOR);
        charPaint.setTextSize(20 * density);
        charPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setInputCallBack(InputCallBack inputCallBack) {
        this.inputCallBack = inputCallBack;
    }

    public void clear() {
        setText("");
    }

    public void reset() {
        setText("");
        requestFocus();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        invalidate();
        // lengthAfter > 0 means characters were added, so deleting back from four, or setText("")
        // in clear, never fires the callback. Example: typing the fourth digit gives length 4 and
        // lengthAfter 1.
        if (text.length() == LENGTH && lengthAfter > 0 && inputCallBack != null) {
            inputCallBack.onInputComplete(text.toString());
        }
    }

    /**
     * super.onDraw is not called, so the EditText's own text is never drawn; only the boxes show
     * it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float gap = 8 * getResources().getDisplayMetrics().density;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Boxes are square. The side is the smaller of the height and the width left after three
        // gaps, divided by four. Example: width 400, height 80 and a 16 px gap give min(80, 88) =
        // 80.
        float boxSize = Math.min(height, (width - gap * (LENGTH - 1)) / LENGTH);
        // Centres the row horizontally; in the example, left is (400 - 320 - 48) / 2 = 16 plus the
        // left padding.
        float left = getPaddingLeft() + (width - boxSize * LENGTH - gap * (LENGTH - 1)) / 2f;
        float top = getPaddingTop() + (height - boxSize) / 2f;
        CharSequence text = getText();
        Paint.FontMetrics metrics = charPaint.getFontMetrics();
        for (int i = 0; i < LENGTH; i++) {
            float x = left + i * (boxSize + gap);
            box.set(x, top, x + boxSize, top + boxSize);
            canvas.drawRect(box, borderPaint);
            if (i < text.length()) {
                // Ascent is negative, so this puts the glyph's vertical middle on the box centre.
                // Example: ascent -30 and descent 8 put the baseline 11 px below the centre.
                float baseline = box.centerY() - (metrics.ascent + metrics.descent) / 2f;
                canvas.drawText(String.valueOf(text.charAt(i)), box.centerX(), baseline, charPaint);
            }
        }
    }

    public interface InputCallBack {
        void onInputComplete(String str);
    }
}
