// Stand-in for yqritc RecyclerView-FlexibleDivider (com.yqritc.recyclerviewflexibledivider)
// HorizontalDividerItemDecoration: a horizontal line below every row but the last, of a set colour
// (else the theme's list divider), height in px, and left/right margin.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DimenRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final int DEFAULT_SIZE = 2;

    private final Paint paint;
    private final Drawable drawable;
    private final int size;
    private final int marginLeft;
    private final int marginRight;

    protected HorizontalDividerItemDecoration(Builder builder) {
        if (builder.hasColor) {
            paint = new Paint();
            paint.setColor(builder.color);
            drawable = null;
        } else {
            paint = null;
            TypedArray a = builder.context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
            drawable = a.getDrawable(0);
            a.recycle();
        }
        int intrinsic = drawable != null ? drawable.getIntrinsicHeight() : -1;
        size = builder.size >= 0 ? builder.size : (intrinsic > 0 ? intrinsic : DEFAULT_SIZE);
        marginLeft = builder.margin;
        marginRight = builder.margin;
    }

    private boolean hasDivider(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter adapter = parent.getAdapter();
        return position != RecyclerView.NO_POSITION && adapter != null && position < adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The gap always goes below the row, and onDraw always draws there too, even under a
        // reverse-layout LinearLayoutManager, where the library puts the divider above the row
        // instead.
        outRect.set(0, 0, 0, hasDivider(view, parent) ? size : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + marginLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - marginRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            int bottom = top + size;
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            } else if (drawable != null) {
                drawable.setBounds(left, top, right, bottom);
                drawable.draw(c);
            }
        }
    }

    public static class Builder {
        private final Context context;
        private boolean hasColor;
        private int color;
        private int size = -1;
        private int margin;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder color(@ColorInt int color) {
            this.color = color;
            this.hasColor = true;
            return this;
        }

        /** Divider height in px. */
        public Builder size(int size) {
            this.size = size;
            return this;
        }

        /** Left and right margin, from a dimension resource. */
        public Builder marginResId(@DimenRes int marginId) {
            this.margin = context.getResources().getDimensionPixelSize(marginId);
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
