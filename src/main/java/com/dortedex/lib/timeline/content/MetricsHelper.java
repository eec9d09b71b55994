package com.dortedex.lib.timeline.content;

/**
 * Helper class containing methods related to metrics for the timeline content.
 */
public class MetricsHelper {
    
    // Density is used when converting between dip and pixels.
    private final float DENSITY;

    // The space at the bottom of the view (screen) where the content view is not allowed to be
    // drawn.
    private final int SPACE_BOTTOM;

    // Metrics related to label and line positioning.
    public final int TIME_LABEL_TEXT_SIZE;
    public final int TIME_LABEL_TEXT_HEIGHT;
    public final int LABEL_TO_LINE_MARGIN;

    // Minimum top for the child content.
    private final int MIN_CHILD_TOP;
    
    // Minimum height of the child content.
    private final int MIN_CHILD_HEIGHT;
    
    // The minimum pixel interval between event markers.
    public final int MIN_PIXEL_MARKER_INTERVAL;
    
    // If there are more lanes than this, a larger part of the child content is used for the
    // lanes.
    private static final int NUMBER_OF_LANES_LIMIT_FOR_EXTENDED_HEIGHT_RATIO = 4;
    /**
     * This is the share of the child content height given to the lanes band (see updateMetrics).
     */
    private static final float FEW_LANES_RATIO = 0.618034f;
    private static final float MANY_LANES_RATIO = 0.85f;
    
    // Number of lanes after which less space is used between lanes.
    private static final int NUMBER_OF_LANES_LIMIT_FOR_REDUCED_SPACE_BETWEEN_LANES = 2;
    /**
     * These are used as pixels as they stand, without dp conversion.
     */
    private static final int SPACE_BETWEEN_FEW_LANES = 10;
    private static final int SPACE_BETWEEN_MANY_LANES = 2;
    
    // Default values.
    private int contentBottom = 0;
    private int contentTop = 0;
    private int childContentTop = 0;
    private int childContentBottom = 0;
    private int lanesChildContentTop = 0;
    private int lanesChildContentBottom = 0;
    private int lanesChildContentHeight = 0;
    private int spaceBetweenLanes = SPACE_BETWEEN_FEW_LANES;
    private float childContentLanesRatio = FEW_LANES_RATIO;

    /**
     * Constructor.
     * 
     * @param density The screen density.
     * @param spaceBottom Number of pixels to leave unused at the bottom of the view.
     */
    public MetricsHelper(float density, int spaceBottom) {
        DENSITY = density;
        SPACE_BOTTOM = spaceBottom;
        
        TIME_LABEL_TEXT_SIZE = dp(12);
        TIME_LABEL_TEXT_HEIGHT = dp(14);
        LABEL_TO_LINE_MARGIN = dp(6);
        // The child content starts below room for two time-label lines plus the label-to-line
        // margin. With density 2 that is 28 * 2 + 12 = 68 pixels.
        MIN_CHILD_TOP = TIME_LABEL_TEXT_HEIGHT * 2 + LABEL_TO_LINE_MARGIN;
        MIN_CHILD_HEIGHT = dp(10);
        MIN_PIXEL_MARKER_INTERVAL = dp(100);
    }
    
    
    /**
     * 
     * @return the top of the content (corresponding to the top of the view).
     */
    public int getContentTop() {
        return contentTop;
    }
    
    /**
     * 
     * @return the bottom of the content.
     */
    public int getContentBottom() {
        return contentBottom;
    }

    /**
     * 
     * @return the top of the child content.
     */
    public int getChildContentTop() {
        return childContentTop;
    }
    
    /**
     * 
     * @return the top of the lanes area of the child content.
     */
    public int getLanesChildContentTop() {
        return lanesChildContentTop;
    }

    /**
     * 
     * @return the bottom of the child content.
     */
    public int getChildContentBottom() {
        return childContentBottom;
    }
    
    /**
     * 
     * @return the bottom of the lanes area of the child content.
     */
    public int getLanesChildContentBottom() {
        return lanesChildContentBottom;
    }
    
    /**
     * 
     * @return the height of the child content used for the lanes.
     */
    public int getLanesChildContentHeight() {
        return lanesChildContentHeight;
    }
    
    /**
     * 
     * @return The space to leave between lanes.
     */
    public int getSpaceBetweenLanes() {
        return spaceBetweenLanes;
    }

    /**
     * Converts dip to pixels.
     * 
     * @param dip The dip value to convert.
     * @return The pixel value corresponding to the given dip value.
     */
    public int dp(int dip) {
        // Rounds to the nearest pixel, so density 1.5 turns 12 dip into 18 pixels.
        return Math.round(DENSITY * dip);
    }
    
    /**
     * Updates the metrics attributes with the latest values. This should be done every time the
     * screen is resized.
     * 
     * @param height The height of the content drawing surface.
     * @param numberOfLanes The number of visible lanes.
     */
    public void updateMetrics(int height, int numberOfLanes) {
        // Call this before drawing any timebox or building the loading bitmap, since both read
        // these fields. Until then every edge is 0.
        spaceBetweenLanes = getSpaceBetweenLanes(numberOfLanes);
        childContentLanesRatio = getChildContentLanesRatio(numberOfLanes);
        
        // Calculate the rectangles.
        contentTop = 0;
        // The floor keeps the child content at least MIN_CHILD_HEIGHT tall when the view is
        // shorter than the bottom space plus the labels. With density 2 the bottom is never above
        // 88.
        contentBottom = Math.max(height - SPACE_BOTTOM,
                                 MIN_CHILD_TOP + MIN_CHILD_HEIGHT);
        
        childContentTop = MIN_CHILD_TOP;
        childContentBottom = contentBottom;
        
        // If there are many lanes, leave only a little bit of space at the top and bottom of the
        // child content.
        lanesChildContentHeight = Math.max(childContentBottom - childContentTop,
                                           MIN_CHILD_HEIGHT);
        // The lanes band is centred in the child content, with the unused share split equally
        // above and below. With density 1, height 500, spaceBottom 20 and up to four lanes, the
        // child spans 34..480 (height 446) and the shrinking space is 85, so the lanes run from
        // 119 to 395.
        final float shrinkingSpace = (1.0f - getChildContentLanesRatio(numberOfLanes))
                                             * lanesChildContentHeight
                                             / 2.0f;
        lanesChildContentTop = childContentTop
                + Math.round(shrinkingSpace);
        // Both edges are measured from the child top and rounded separately, so the band stays
        // centred rather than drifting by a rounding pixel.
        lanesChildContentBottom =
            childContentTop
                + Math.round(getChildContentLanesRatio(numberOfLanes) * lanesChildContentHeight
                                     / 2.0f
                                     + lanesChildContentHeight / 2.0f);
    }
    
    /**
     * Getter for ratio of how much of the child content center area is to be used when
     * drawing/sizing lanes.
     * 
     * @param numberOfLanes The number of lanes.
     * @return Returns a ratio depending on the number of lanes.
     */
    private float getChildContentLanesRatio(int numberOfLanes) {
        float ratio;
        
        // Five or more lanes get the larger share.
        if (numberOfLanes > NUMBER_OF_LANES_LIMIT_FOR_EXTENDED_HEIGHT_RATIO) {
            ratio = MANY_LANES_RATIO;
        } else {
            ratio = FEW_LANES_RATIO;
        }
        return ratio;
    }
    
    /**
     * Getter for the amount of space to leave between the lanes.
     * 
     * @param numberOfLanes The number of lanes.
     * @return Returns the space to leave between the lanes depending on the number of lanes.
     */
    private int getSpaceBetweenLanes(int numberOfLanes) {
        int spaceBetweenLanes;
        
        // Three or more lanes get the reduced gap.
        if (numberOfLanes > NUMBER_OF_LANES_LIMIT_FOR_REDUCED_SPACE_BETWEEN_LANES) {
            spaceBetweenLanes = SPACE_BETWEEN_MANY_LANES;
        } else {
            spaceBetweenLanes = SPACE_BETWEEN_FEW_LANES;
        }
        return spaceBetweenLanes;
    }
}
