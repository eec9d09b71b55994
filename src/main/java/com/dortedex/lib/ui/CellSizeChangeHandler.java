/*
 * Computes grid cell width and height from one layout size kept in static fields, which all
 * callers in the process share. The column and row counts are chosen by the current orientation.
 * updateLayoutSize records new dimensions and notifies the single registered listener only when
 * they differ. When no positive size has been recorded, the getters fall back to the display
 * metrics of the stored Application. setApplicationContext must run before either getter, or
 * isPortrait and setDefaultLayoutSize throw ExceptionInInitializerError.
 */
package com.dortedex.lib.ui;

import android.app.Application;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class CellSizeChangeHandler {
    private final static int PORTRAIT_COLUMN_COUNT = 2;
    private final static int LANDSCAPE_COLUMN_COUNT = 4;
    private final static int PORTRAIT_ROW_COUNT = 4;
    private final static int LANDSCAPE_ROW_COUNT = 2;
    private final static int COLUMN_PIXEL_MARGIN = 1;

    private static Application context;
    private static int layoutWidth;
    private static int layoutHeight;
    private static CellSizeChangeListener sizeChangeListener;

    public interface CellSizeChangeListener {
        void onCellSizeChanged();
    }

    public static void setApplicationContext(Application app) {
        context = app;
    }

    public static boolean updateLayoutSize(int width, int height) {
        boolean sizeChanged;

        // The change is detected before the fields are overwritten. Because the statics start at
        // 0, the first call counts as a change unless both arguments are 0.
        sizeChanged = layoutWidth != width || layoutHeight != height;
        layoutWidth = width;
        layoutHeight = height;

        // The fields are already updated here, so a listener that calls the getters sees the new
        // size.
        if (sizeChangeListener != null && sizeChanged) {
            sizeChangeListener.onCellSizeChanged();
        }

        return sizeChanged;
    }

    public static int getCellWidth() throws ExceptionInInitializerError {
        // A width of zero or less means no size has been recorded yet. The fallback goes through
        // updateLayoutSize, so it can also fire the listener.
        if (layoutWidth <= 0) {
            setDefaultLayoutSize();
        }

        int columnCount;

        if (isPortrait()) {
             columnCount = PORTRAIT_COLUMN_COUNT;
        } else {
             columnCount = LANDSCAPE_COLUMN_COUNT;
        }

        int totalHorizontalMargin = calculateTotalMargin(columnCount);

        // The integer division runs before Math.round, so any fraction is already dropped.
        // Example: portrait width 1080 gives margin 1 * (2 + 1) = 3, then (1080 - 3) / 2 = 538.
        return Math.round((layoutWidth - totalHorizontalMargin) / (isPortrait() ?
                PORTRAIT_COLUMN_COUNT : LANDSCAPE_COLUMN_COUNT));
    }

    public static int getCellHeight() throws ExceptionInInitializerError {
        if (layoutHeight <= 0) {
            setDefaultLayoutSize();
        }

        int rowCount;

        if (isPortrait()) {
            rowCount = PORTRAIT_ROW_COUNT;
        } else {
            rowCount = LANDSCAPE_ROW_COUNT;
        }

        int totalVerticalMargin = calculateTotalMargin(rowCount);

        if (isPortrait()) {
            // Here the margin is subtracted after dividing. Example: portrait height 1920 gives
            // 1920 / 4 = 480, minus margin 1 * (4 + 1) = 5, which is 475.
            return layoutHeight / PORTRAIT_ROW_COUNT - totalVerticalMargin;
        } else {
            return layoutHeight / LANDSCAPE_ROW_COUNT - totalVerticalMargin;
        }
    }

    /**
     * Only one listener is held, so this replaces any earlier one. Passing null stops
     * notifications.
     */
    public static void setCellChangeListener(CellSizeChangeListener listener) {
            sizeChangeListener = listener;
    }

    /**
     * Get the screen orientation for the application
     *
     * @return true if the screen is held upright
     */
    private static boolean isPortrait() {
        if (context == null) {
            throw new ExceptionInInitializerError("Application context cannot be null!");
        }

        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Get the default layout display metrics to initialize the first view elements.
     */
    private static void setDefaultLayoutSize() {
        if (context == null) {
            throw new ExceptionInInitializerError("Application context cannot be null!");
        }

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        updateLayoutSize(dm.widthPixels, dm.heightPixels);
    }

    /**
     * Calculate margin depending on the number of rows / columns for the layout.
     *
     * @param columnCount - int representing the number of rows / columns where the layouts will
     * need the margin providing dimensions.
     * @return the total margin between all the layout elements.
     */
    private static int calculateTotalMargin(int columnCount) {
        return (COLUMN_PIXEL_MARGIN) * (columnCount + 1);
    }
}
