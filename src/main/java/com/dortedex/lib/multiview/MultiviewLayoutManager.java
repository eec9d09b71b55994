package com.dortedex.lib.multiview;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MultiviewLayoutManager extends GridLayoutManager {
    private final static int DEFAULT_SCROLL_DIRECTION = GridLayoutManager.HORIZONTAL;
    /**
     * Static, so the config set by the last constructor or updateLayout() call applies to every
     * instance, including ones created with the single-argument constructor.
     */
    private static MultiviewLayoutConfig multiviewLayoutConfig = new MultiviewLayoutConfig();

    /**
     * The number of cells along the scroll direction. It is held as a float so the cell-size
     * division below is not integer division.
     */
    private float contraSpanCount;
    private int scrollDirection;

    /**
     * Creates a horizontally scrolling MultiviewLayoutManager
     * @param context Current context, will be used to access resources.
     */
    public MultiviewLayoutManager(Context context) {
        this(context, multiviewLayoutConfig, false, DEFAULT_SCROLL_DIRECTION);
    }

    /**
     * Creates a horizontally scrolling MultiviewLayoutManager
     * @param context Current context, will be used to access resources.
     * @param multiviewLayoutConfig See the MultiviewLayoutConfig javadoc
     * @param reverseLayout When set to true, layouts from end to start.
     */
    public MultiviewLayoutManager(Context context, MultiviewLayoutConfig multiviewLayoutConfig, boolean reverseLayout) {
        this(context, multiviewLayoutConfig, reverseLayout, DEFAULT_SCROLL_DIRECTION);
    }

    /**
     * Creates a MultiviewLayoutManager
     *
     * @param context Current context, will be used to access resources.
     * @param multiviewLayoutConfig See the MultiviewLayoutConfig javadoc
     * @param reverseLayout When set to true, layouts from end to start.
     * @param scrollDirection Layout orientation. Should be {@link #HORIZONTAL} or {@link #VERTICAL}.
     */
    public MultiviewLayoutManager(Context context, MultiviewLayoutConfig multiviewLayoutConfig, boolean reverseLayout, int scrollDirection) {
        // The span count passed here is always the row count. For VERTICAL scrolling, updateSpan()
        // immediately replaces it with the column count.
        super(context, multiviewLayoutConfig.getRows(context.getResources().getConfiguration().orientation), scrollDirection, reverseLayout);
        this.scrollDirection = scrollDirection;
        MultiviewLayoutManager.multiviewLayoutConfig = multiviewLayoutConfig;
        updateSpan(context.getResources().getConfiguration());
    }

    public void updateSpan(Configuration newConfig) {
        setSpans(newConfig);
    }

    /**
     * Replaces the shared config for all instances, but only recomputes spans on this one.
     */
    public void updateLayout(Context context, MultiviewLayoutConfig multiviewLayoutConfig) {
        MultiviewLayoutManager.multiviewLayoutConfig = multiviewLayoutConfig;
        setSpans(context.getResources().getConfiguration());
    }

    @Override public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = getChildCount();
        // Existing children are resized before super lays them out. For example, a 1080 px parent
        // with 3 columns gives 360 px cells, minus each child's left and right decorations.
        if (scrollDirection == HORIZONTAL) {
            float cellWidth = 0;
            if (count > 0) {
                // The size comes from the first child's parent. With no children, nothing is
                // resized.
                cellWidth = Math.round((float) ((View) getChildAt(0).getParent()).getMeasuredWidth() / contraSpanCount);
            }
            for (int i = 0; i < count; ++i) {
                View child = getChildAt(i);
                ViewGroup.LayoutParams params = child.getLayoutParams();
                params.width = (int) cellWidth - getLeftDecorationWidth(child) - getRightDecorationWidth(child);
                child.requestLayout();
            }
        } else {
            float cellHeight = 0;
            if (count > 0) {
                cellHeight = Math.round((float) ((View) getChildAt(0).getParent()).getMeasuredHeight() / contraSpanCount);
            }
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                ViewGroup.LayoutParams params = child.getLayoutParams();
                params.height = (int) cellHeight - getTopDecorationHeight(child) - getBottomDecorationHeight(child);
                child.requestLayout();
            }
        }

        super.onLayoutChildren(recycler, state);
    }

    /**
     * Horizontal scrolling is allowed only in HORIZONTAL mode. Vertical scrolling is left to
     * GridLayoutManager.
     */
    @Override public boolean canScrollHorizontally() {
        return (scrollDirection == HORIZONTAL);
    }

    @Override public boolean isAutoMeasureEnabled() {
        return true;
    }

    private void setSpans(Configuration newConfig) {
        // Cells along the scroll axis are set by contraSpanCount, and spans run across it.
        // Horizontal mode uses columns for cell width and rows as spans, and vertical mode swaps
        // them.
        contraSpanCount = (scrollDirection == HORIZONTAL) ? multiviewLayoutConfig.getColumns(newConfig.orientation) : multiviewLayoutConfig.getRows(newConfig.orientation);
        setSpanCount((scrollDirection == HORIZONTAL) ? multiviewLayoutConfig.getRows(newConfig.orientation) : multiviewLayoutConfig.getColumns(newConfig.orientation));
    }
}
