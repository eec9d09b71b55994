package com.dortedex.lib.streaming.ui;

import android.view.Surface;

import com.dortedex.lib.streaming.data.DewarpInfo;

/**
 * An interface that provides abstraction of the surface that video is rendered to.
 */
public interface SurfaceProvider {

    /**
     * @return the surface to render to, or null if not available.
     */
    Surface getSurface();

    /**
     * Sets a Runnable to be ran when a surface is available.
     * After the execution of the runnable the available surface must be returned by #getSurface().
     * @param runnable a Runnable to run when a surface is available.
     */
    void setSurfaceAvailableRunnable(Runnable runnable);

    /**
     * Hides the video
     */
    void hideVideo();

    /**
     * Shows the video
     */
    void showVideo();

    /**
     * Sets media size of the Surface Object
     */
    void setMediaSize(int width, int height);

    /** Exchanges texture stream to the provided dewarping information.
     *
     * @param dewarpInfo the dewarping information to be used for the transformation.
     * @return true if the texture was exchanged.
     */
    boolean exchangeTexture(DewarpInfo dewarpInfo);
}
