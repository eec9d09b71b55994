/*
 * Immutable bundle of the appearance settings for a stream item: six int colors for the
 * background, the error, info and name text, the progress and the name's text shadow, plus a float
 * alpha for snapshots. Any code can build one through the public constructor, but only code in
 * this package can read the values back.
 */
package com.dortedex.lib.multiview.stream;

public class StreamViewColors {

    private final int itemBackgroundColor;
    private final int itemErrorTextColor;
    private final int itemInfoTextColor;
    private final int itemNameTextColor;
    private final int itemProgressColor;
    private final int itemNameTextShadowColor;
    /**
     * An opacity factor rather than a color, kept as a float unlike the other fields.
     */
    private final float snapshotAlpha;

    public StreamViewColors(int itemBackgroundColor,
                            int itemErrorTextColor,
                            int itemInfoTextColor,
                            int itemNameTextColor,
                            int itemProgressColor,
                            int itemNameTextShadowColor,
                            float snapshotAlpha) {
        this.itemBackgroundColor = itemBackgroundColor;
        this.itemErrorTextColor = itemErrorTextColor;
        this.itemInfoTextColor = itemInfoTextColor;
        this.itemNameTextColor = itemNameTextColor;
        this.itemProgressColor = itemProgressColor;
        this.itemNameTextShadowColor = itemNameTextShadowColor;
        this.snapshotAlpha = snapshotAlpha;
    }

    int getItemBackgroundColor() {
        return itemBackgroundColor;
    }

    int getItemErrorTextColor() {
        return itemErrorTextColor;
    }

    int getItemInfoTextColor() {
        return itemInfoTextColor;
    }

    int getItemNameTextColor() {
        return itemNameTextColor;
    }

    int getItemProgressColor() {
        return itemProgressColor;
    }

    int getItemNameTextShadowColor() {
        return itemNameTextShadowColor;
    }

    float getSnapshotAlpha() {
        return snapshotAlpha;
    }

}
