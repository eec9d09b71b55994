// Stands in for the video renderer's dewarping texture view (an OpenGL renderer that dewarps a
// fisheye image and lets it be navigated), which is not rebuilt here. Plain stand-in: shows the
// image as it comes and keeps the dewarp parameters and the navigation it is told.
package com.dortedex.lib.streaming.ui;

import android.content.Context;

import com.dortedex.lib.streaming.data.DewarpInfo;

public class DewarpTextureView extends GenericTextureView {

    private DewarpInfo dewarpInfo;
    private float panX;
    private float panY;
    private float rotation;
    private float zoom;

    public DewarpTextureView(Context context, DewarpInfo dewarpInfo) {
        super(context);
        this.dewarpInfo = dewarpInfo;
    }

    public void setDewarpInfo(DewarpInfo dewarpInfo) {
        this.dewarpInfo = dewarpInfo;
    }

    /**
     * Moves the view by the deltas; zoom is 0..1 between the least and most zoomed.
     */
    public void navigate(float dx, float dy, float deltaRotation, float zoom, float zoomWhenTextureFillsScreen) {
        panX += dx;
        panY += dy;
        rotation += deltaRotation;
        this.zoom = Math.max(zoom, zoomWhenTextureFillsScreen);
    }
}
