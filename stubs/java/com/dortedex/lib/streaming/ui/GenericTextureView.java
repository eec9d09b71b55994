// Stands in for the video renderer's texture view (an OpenGL renderer drawing the decoded frames on a
// TextureView), which is not rebuilt here. Plain stand-in: the decoder draws straight onto this
// TextureView's own surface, which is handed to the listener once it is available: the stand-in makes its
// surface texture itself when attached (TextureView takes one given to setSurfaceTexture), so none waits
// for a hardware layer (which Robolectric doesn't make).
package com.dortedex.lib.streaming.ui;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

public class GenericTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    private SurfaceListener onSurfaceAvailableListener;
    private Surface surface;

    public GenericTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    /**
     * Told at once when the surface already exists.
     */
    public void setOnSurfaceAvailableListener(SurfaceListener listener) {
        onSurfaceAvailableListener = listener;
        if (listener != null && surface != null) {
            listener.surfaceAvailable(surface);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getSurfaceTexture() == null) {
            SurfaceTexture surfaceTexture = new SurfaceTexture(false);
            setSurfaceTexture(surfaceTexture);
            onSurfaceTextureAvailable(surfaceTexture, getWidth(), getHeight());
        }
    }

    /**
     * Nothing to draw again: the decoder renders to the surface itself.
     */
    public void redraw() {
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        if (onSurfaceAvailableListener != null) {
            onSurfaceAvailableListener.surfaceAvailable(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (onSurfaceAvailableListener != null) {
            onSurfaceAvailableListener.releaseSurface();
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
