package com.dortedex.lib.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * Provides the size of grid cells depending on the display size and orientation.
 */
public class CellHelper {
    /**
     * Height is three quarters of the width, so every cell keeps a 4:3 shape.
     */
    private final static float SNAPSHOT_HEIGHT_WIDTH_RATIO = 0.75f;
    private final static int COLUMN_PIXEL_MARGIN = 1;
    private final static int PORTRAIT_COLUMN_COUNT = 2;
    private final static int LANDSCAPE_COLUMN_COUNT = 3;

    private final Context context;
    private final int horizontalMargin;

    /**
     * Initialize the CellHelper object.
     *
     * @param context the context used to get the display metrics.
     */
    public CellHelper(Context context) {
        // No layout padding; only the one-pixel column margins are subtracted from the width.
        this(context, 0);
    }

    /**
     * Initialize the CellHelper object with a horizontal layout margin.
     *
     * @param context the context used to get the display metrics.
     * @param totalHorizontalPadding a horizontal padding for the layout
     */
    public CellHelper(Context context, int totalHorizontalPadding) {
        this.context = context;
        this.horizontalMargin = totalHorizontalPadding;
    }

    /**
     * Get the width of the grid cell depending on the display width.
     *
     * @return the maximum width of a grid cell is returned depending on the orientation and display
     * width.
     */
    public int getCellWidth() {
        int columnCount;

        if (isPortrait()) {
            columnCount = PORTRAIT_COLUMN_COUNT;
        } else {
            columnCount = LANDSCAPE_COLUMN_COUNT;
        }

        // One pixel before each column and one after the last gives columnCount + 1 gaps, plus the
        // layout padding. Two portrait columns with no padding give 3.
        int totalHorizontalMargin = COLUMN_PIXEL_MARGIN * (columnCount + 1) + horizontalMargin;
        Point displayPixelSize = getDisplayPixelSize();

        // Portrait uses the shorter display side and landscape the longer, so the result follows
        // the configured orientation rather than the axis order of the metrics.
        int displayWidth = isPortrait() ? Math.min(displayPixelSize.x, displayPixelSize.y)
                : Math.max(displayPixelSize.x, displayPixelSize.y);

        // Example: portrait 1080x1920 with no padding gives (1080 - 3) / 2 = 538.
        return Math.round((displayWidth - totalHorizontalMargin) / (isPortrait() ? PORTRAIT_COLUMN_COUNT : LANDSCAPE_COLUMN_COUNT));
    }

    /**
     * Get the height of the grid cell calculated from the width using a 4:3 ratio.
     *
     * @return the height is returned using the width calculated from the screen size and orientation.
     * Formula used - {cellWidth * 0.75 }
     */
    public int getCellHeight() {
         // A 538 pixel wide cell gives 403.5, rounded to 404.
         return Math.round(getCellWidth() * SNAPSHOT_HEIGHT_WIDTH_RATIO);
    }

    /**
     * Get the size of the application window in pixels
     *
     * @return a Point object with values for screen width and height
     */
    private Point getDisplayPixelSize() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    /**
     * Get the screen orientation for the application
     *
     * @return true if the screen is held upright
     */
    private boolean isPortrait() {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
