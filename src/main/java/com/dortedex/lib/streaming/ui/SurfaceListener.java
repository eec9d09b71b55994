package com.dortedex.lib.streaming.ui;

import android.view.Surface;

/**
 * Told when the render thread's input surface is ready and when it goes away.
 */
public interface SurfaceListener {
    void surfaceAvailable(Surface surface);

    void releaseSurface();
}
