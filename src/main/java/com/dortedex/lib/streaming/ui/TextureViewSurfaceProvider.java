/*
 * Connects a TextureView's surface-texture lifecycle to the SurfaceProvider contract. When the
 * texture becomes available, it wraps it in a Surface, stores it for getSurface, and runs any
 * pending runnable once. When the texture is destroyed, it releases and clears that Surface. Media
 * size, texture exchange and show or hide calls have no effect here.
 */
package com.dortedex.lib.streaming.ui;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.dortedex.lib.log.AxisLog;
import com.dortedex.lib.streaming.data.DewarpInfo;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A surface provider that uses a TextureView to show the video stream.
 */
public class TextureViewSurfaceProvider implements SurfaceProvider, TextureView.SurfaceTextureListener {

    private Runnable surfaceAvailableRunnable;

    /**
     * Holds null until the texture is available and again after it is destroyed, so callers of
     * getSurface must handle null.
     */
    private AtomicReference<Surface> surface = new AtomicReference<>();

    public TextureViewSurfaceProvider(TextureView textureView) {
        textureView.setSurfaceTextureListener(this);
    }

    @Override
    public Surface getSurface() {
        return surface.get();
    }

    @Override
    public void setSurfaceAvailableRunnable(Runnable runnable) {
        this.surfaceAvailableRunnable = runnable;
    }

    @Override
    public synchronized void setMediaSize(int width, int height) {
    }

    @Override public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        AxisLog.d("onSurfaceTextureAvailable, width=" + width + ", height=" + height);
        // The Surface is stored before the runnable runs, as the contract requires getSurface to
        // return it once the runnable has executed.
        surface.set(new Surface(surfaceTexture));
        if (surfaceAvailableRunnable != null) {
            surfaceAvailableRunnable.run();
            // Cleared after one run, so a recreated texture does not run it again unless a new
            // runnable is set.
            surfaceAvailableRunnable = null;
        }
    }

    @Override public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        AxisLog.d("onSurfaceTextureSizeChanged, width=" + width + ", height=" + height);
    }

    @Override public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        AxisLog.d("onSurfaceTextureDestroyed");

        // If no Surface was ever wrapped, there is nothing to release, so this returns false.
        if (surface.get() == null) {
            return false;
        }

        surface.get().release();
        surface.set(null);

        // Returning 'true' means the SurfaceTexture is released and can no longer be rendered to.
        return true;
    }

    @Override public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        AxisLog.v("onSurfaceTextureUpdated");
    }

    @Override
    public boolean exchangeTexture(DewarpInfo dewarpInfo){
        // Always reports that no exchange happened.
        return false;
    }

    @Override
    public void hideVideo() {
    }

    @Override
    public void showVideo() {
    }
}
