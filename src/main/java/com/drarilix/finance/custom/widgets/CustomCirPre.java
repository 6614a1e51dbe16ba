/*
 * Draws a ring chart of weighted items and reports which slice a touch lands on. setDataList sums
 * the weights and sizes angles. onSizeChanged derives the radius and two rectangles centered on
 * the origin. onDraw moves the origin to the center, and drawPie paints slices clockwise from
 * twelve o'clock, storing each start angle in angles. onTouchEvent turns an ACTION_DOWN into an
 * angle, looks it up in angles, stores the result in selected and redraws, so that slice is drawn
 * with the larger rectangle.
 */
package com.drarilix.finance.custom.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.drarilix.finance.util.MoneyFormatter;

import java.util.Arrays;
import java.util.List;

public class CustomCirPre extends View {

    private OnItemPieClickListener listener;
    private int width;// 控件的宽度
    private int height;// 控件的高度
    private float radius;// 圆的半径
    private Paint borderPaint;
    private float total;// 数据总和
    private List<PickerItem> dataList;
    private Paint textPaint;
    private Paint fillPaint;
    // 扇形外接矩形
    private RectF pieRect;
    // 突出部分外接矩形
    private RectF highlightRect;
    /**
     * Holds the slice index plus one. -1 means nothing is selected, and drawPie highlights slice
     * selected - 1.
     */
    private int selected = -1;
    /**
     * Filled only by drawPie, so a touch is matched against the start angles from the latest draw.
     * Before the first draw they are all zero.
     */
    private float[] angles;//每一个饼状图开始的角度
    private Path path;

    public void setOnItemPieClickListener(OnItemPieClickListener listener) {
        this.listener = listener;
    }

    public void setDataList(List<PickerItem> dataList) {
        this.dataList = dataList;
        total = 0.0f;
        // A null list throws NullPointerException here. total is recomputed on each call, so
        // earlier sums do not carry over.
        for (PickerItem item : this.dataList) {
            total += item.getWeight();
        }
        angles = new float[this.dataList.size()];
        // 当数据源变化时调用此方法：
        invalidate();
    }

    public CustomCirPre(Context context) {
        super(context);
        init(context);
    }

    public CustomCirPre(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomCirPre(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        pieRect = new RectF();
        highlightRect = new RectF();
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStrokeWidth(2);
        borderPaint.setColor(Color.BLACK);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(24);
        path = new Path();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w - this.getPaddingLeft() - this.getPaddingRight();
        this.height = h - this.getPaddingTop() - this.getPaddingBottom();
        // The minimum is halved with integer division before scaling: a 400 by 300 content area
        // gives 300 / 2 = 150, times 0.8 = 120.
        radius = (float) ((Math.min(width, height) / 2) * 0.8);
        pieRect.left = -radius;
        pieRect.top = -radius;
        pieRect.right = radius;
        pieRect.bottom = radius;
        // This rectangle is 16 pixels larger on every side, so the selected slice sticks out that
        // far beyond the others.
        highlightRect.left = -radius - 16;
        highlightRect.top = -radius - 16;
        highlightRect.right = radius + 16;
        highlightRect.bottom = radius + 16;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dataList == null) {
            return;
        }
        // 将原点移到控件中心
        canvas.translate(width / 2, height / 2);
        drawPie(canvas);
    }

    private void drawPie(Canvas canvas) {
        float currentStartAngle = -90;// 当前起始角度,-90是因为弧度起始位置在三点钟方向,这里-90.也就是将起点移到12点方向。沿顺时针方向，角度依次增大
        // When every weight is zero nothing is drawn, which also avoids dividing by a zero total.
        // An empty list also draws nothing.
        boolean isZero = true;// 判断数据是否全是0
        for (int i = 0, length = dataList.size(); i < length; i++) {
            if (dataList.get(i).getWeight() != 0) {
                isZero = false;
            }
        }
        if (!isZero) {
            for (int i = 0, length = dataList.size(); i < length; i++) {
                // 当前扇形执行的角度
                float currentSweepAngle = ((float) dataList.get(i).getWeight() / total) * 360;
                // The value from getIndex is used directly as the ARGB color.
                fillPaint.setColor(dataList.get(i).getIndex());
                borderPaint.setColor(dataList.get(i).getIndex());
                textPaint.setColor(dataList.get(i).getIndex());
                if (selected - 1 == i) {
                    canvas.drawArc(highlightRect, currentStartAngle, currentSweepAngle, true, fillPaint);
                } else {
                    canvas.drawArc(pieRect, currentStartAngle, currentSweepAngle, true, fillPaint);
                }
                com.orhanobut.logger.Logger.e("toRadians", (currentSweepAngle / 2 + currentStartAngle) + "****" + Math.toRadians(currentSweepAngle / 2 + currentStartAngle));
                float x1 = (float) (radius * Math.cos(Math.toRadians(currentSweepAngle / 2 + currentStartAngle)));
                float y1 = (float) (radius * Math.sin(Math.toRadians(currentSweepAngle / 2 + currentStartAngle)));
                float x = (float) ((radius + 30) * Math.cos(Math.toRadians(currentSweepAngle / 2 + currentStartAngle)));
                float y = (float) ((radius + 30) * Math.sin(Math.toRadians(currentSweepAngle / 2 + currentStartAngle)));
                angles[i] = currentStartAngle;

                currentStartAngle += currentSweepAngle;
                float percent = (float) dataList.get(i).getWeight() / total * 100;
                MoneyFormatter.format((double) percent);
                float currentcircleAngle = currentStartAngle % 360;
            }
            // 添加 白色空心
            fillPaint.setColor(Color.WHITE);
            fillPaint.setAlpha(255);
            // A white disc of half the radius covers the slice centers and turns the pie into a
            // ring.
            canvas.drawCircle(0, 0, radius / 2, fillPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                if (listener != null) {
                    // 将按下的坐标移到圆心为原点的坐标系
                    float x = event.getX() - width / 2;
                    float y = event.getY() - height / 2;
                    float degree = 0;
                    // atan returns only -90 to 90 degrees, so quadrant offsets are added: (10, 10)
                    // gives 45, (-10, 10) gives -45 + 180 = 135, and (10, -10) gives -45 + 360 =
                    // 315.
                    if (x < 0 && y < 0) {
                        degree += 180;
                    }
                    else if (y < 0 && x > 0) {
                        degree += 360;
                    }
                    else if (y > 0 && x < 0) {
                        degree += 180;
                    }

                    degree += Math.toDegrees(Math.atan(y / x));
                    if (degree < 0)
                        degree += 360f;
                    // 计算的是当前点击点离圆点的距离
                    float range = (float) Math.sqrt(x * x + y * y);
                    // Touches beyond the normal radius are ignored, including those on a
                    // highlighted slice's bulge.
                    if (range < radius) {
                        // 判断被选中区域
                        selected = -Arrays.binarySearch(angles, degree) - 1;

                        invalidate();

                        listener.onPieItemClick(selected - 1);
                    }
                }
                break;

            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    public interface OnItemPieClickListener {
        public void onPieItemClick(int which);
    }
}
