/*
 * Keeps a row of tab views in step with an attached ViewPager. setViewPager registers one internal
 * page listener and builds a TextView per adapter page into a single horizontal container, whose
 * child index equals the page position. During a swipe the listener records the page and fraction,
 * scrolls the strip and redraws the indicator, which onDraw blends between neighbouring tabs.
 * Selection recolours the titles, and every event is then forwarded to the delegate listener.
 */
package com.drarilix.finance.custom.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab row for a ViewPager: one tab per page titled with the adapter's page title, a line under the
 * current tab that follows the pager while it scrolls, and a tap on a tab selecting its page. With
 * setShouldExpand(true) the tabs share the full width equally. The page change listener set here
 * gets the pager's events.
 */
public class SmallTabStrip extends HorizontalScrollView {
    /**
     * Used for the selected tab's text and for the indicator line.
     */
    private static final int SELECTED_COLOR = Color.parseColor("#F24B3F");
    private static final int NORMAL_COLOR = Color.parseColor("#666666");
    /**
     * Colour of the one-pixel line drawn across the bottom of every tab.
     */
    private static final int UNDERLINE_COLOR = Color.parseColor("#E5E5E5");

    /**
     * Sole child of the scroll view. Both updateTabColors and onDraw find a page's tab by its
     * index here.
     */
    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint();
    /**
     * The 2dp indicator and 12dp side padding are converted to pixels with the display density and
     * truncated.
     */
    private final int indicatorHeight;
    private final int tabPadding;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private boolean shouldExpand;
    /**
     * The page at the left of the pager's scroll, and the fraction (0 to 1) scrolled toward the
     * next page; together they place the indicator.
     */
    private int currentPosition;
    private float currentPositionOffset;

    public SmallTabStrip(Context context) {
        this(context, null);
    }

    public SmallTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the container to at least the strip's width, which the equal weights of
        // shouldExpand need to fill it.
        setFillViewport(true);
        // ViewGroups skip onDraw by default. Clearing this flag lets the underline and indicator
        // be drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (2 * density);
        tabPadding = (int) (12 * density);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Layout params are chosen when tabs are built, so the tabs are rebuilt if a pager is already
     * attached. Otherwise the setting applies at setViewPager.
     */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        if (pager != null) {
            notifyDataSetChanged();
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /**
     * Throws when the pager has no adapter. The listener is removed from any previous pager so
     * only one pager drives the strip.
     */
    public void setViewPager(ViewPager pager) {
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(pageListener);
        currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0;
        notifyDataSetChanged();
    }

    /**
     * Discards all tabs and rebuilds them from the adapter, so the tabs match the adapter as of
     * the last setViewPager or setShouldExpand call. A null title becomes an empty tab label.
     */
    private void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(i, title == null ? "" : title);
        }
        updateTabColors();
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changing the page fires onPageSelected on the internal listener, which recolours
                // the titles.
                pager.setCurrentItem(position);
            }
        });
        // With expand, width 0 and weight 1 split the row equally. Otherwise each tab takes its
        // text width plus padding.
        LinearLayout.LayoutParams lp = shouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        tabsContainer.addView(tab, lp);
    }

    private void updateTabColors() {
        // Uses the pager's current item, not currentPosition, so colours follow the selected page
        // rather than the scroll position.
        int selected = pager != null ? pager.getCurrentItem() : 0;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == selected ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    private void scrollToChild(int position, float positionOffset) {
        View tab = tabsContainer.getChildAt(position);
        if (tab == null) {
            return;
        }
        // Centres the tab, moved by the same fraction of its width the pager has scrolled.
        // Example: tab left 300, width 100, offset 0.5, strip width 360 gives 300 + 50 - 130 =
        // 220. A negative target is clamped to 0.
        int target = tab.getLeft() + (int) (positionOffset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2;
        scrollTo(Math.max(0, target), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        paint.setColor(UNDERLINE_COLOR);
        canvas.drawRect(0, height - 1, tabsContainer.getWidth(), height, paint);
        View current = tabsContainer.getChildAt(currentPosition);
        if (current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        // Example: current spans 0 to 100 and next spans 100 to 220; at offset 0.25 the indicator
        // spans 25 to 130.
        if (currentPositionOffset > 0f && next != null) {
            left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
        }
        paint.setColor(SELECTED_COLOR);
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);
    }

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            scrollToChild(position, positionOffset);
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            updateTabColors();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When scrolling stops, the strip snaps to the current item with no fraction, so the
            // indicator rests exactly under one tab.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                currentPosition = pager.getCurrentItem();
                currentPositionOffset = 0;
                scrollToChild(currentPosition, 0);
                invalidate();
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    };
}
