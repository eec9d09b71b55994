/*
 * Runs an OpenGL ES 2 render loop on its own thread, drawing into the given SurfaceTexture through
 * EGL. run() sets up EGL, asks the renderer for an input SurfaceTexture, passes a Surface built on
 * it to the listener, and then processes messages on this thread's Looper until shutdown() quits
 * it. The public request methods forward to the RenderHandler created in run() and do nothing
 * while it is still null. Drawing is paced by Choreographer frame callbacks, and
 * isWaitingForRendering merges requests that arrive before the pending callback runs. Gesture
 * deltas are added from other threads under the object lock and drained by navigate().
 */
package com.dortedex.lib.streaming.ui.openGL;

import android.graphics.SurfaceTexture;
import android.opengl.GLUtils;
import android.os.Looper;
import android.view.Choreographer;
import android.view.Surface;

import com.dortedex.lib.log.AxisLog;
import com.dortedex.lib.streaming.ui.SurfaceListener;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class RenderThread extends Thread implements SurfaceTexture.OnFrameAvailableListener {

    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    private static final int EGL_OPENGL_ES2_BIT = 4;

    /**
     * Output surface that the EGL window surface is created on; it is released whenever run()
     * ends, including after a failed setup.
     */
    private final SurfaceTexture mSurface;
    private GLRenderer renderer;

    private EGL10 egl;
    private EGLDisplay eglDisplay;
    private EGLConfig eglConfig;
    private EGLSurface eglSurface;
    private EGLContext eglContext;

    private SurfaceListener onSurfaceAvailableListener;
    private int viewportWidth;
    private int viewportHeight;

    private float scaleFactor;
    private float scaleFactorWhenTextureFillsScreen;
    private boolean isFirstFrame = true;
    /**
     * True from the moment a Choreographer callback is posted until render() has swapped buffers,
     * so further plain redraws are not posted twice.
     */
    private AtomicBoolean isWaitingForRendering = new AtomicBoolean(false);
    private Choreographer.FrameCallback renderNewFrameCallback;
    private Choreographer.FrameCallback redrawFrameCallback;

    /**
     * Gesture deltas summed since the last navigate(); for example, rotations of 0.5 and then 0.3
     * reach the renderer as a single 0.8.
     */
    private float deltaRotation;
    private float deltaX;
    private float deltaY;

    /**
     * Volatile because run() writes it on the render thread while the request methods read it from
     * other threads.
     */
    private volatile RenderHandler handler;

    public RenderThread(SurfaceTexture surfaceTexture,
                        SurfaceListener onSurfaceAvailableListener,
                        GLRenderer renderer,
                        int viewportWidth,
                        int viewportHeight) {
        this.mSurface = surfaceTexture;
        this.onSurfaceAvailableListener = onSurfaceAvailableListener;
        this.renderer = renderer;
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
        // Both callbacks are created once so that removeFrameCallback in draw() can match the
        // exact instances that were posted.
        this.renderNewFrameCallback = createRenderCallback(true);
        this.redrawFrameCallback = createRenderCallback(false);
    }

    @Override
    public void run() {
        // initGL has already assigned egl and eglDisplay at this point, so the display can be
        // terminated here even when surface creation failed.
        if (!initGL()) {
            egl.eglTerminate(eglDisplay);
            mSurface.release();
            return;
        }

        // The renderer is handed this thread, which implements OnFrameAvailableListener, along
        // with the current viewport size.
        SurfaceTexture surface = renderer.createSurfaceTexture(this, viewportWidth, viewportHeight);
        onSurfaceAvailableListener.surfaceAvailable(new Surface(surface));

        // The Looper is prepared before the handler is created, and Looper.loop() blocks until
        // shutdown() quits it.
        Looper.prepare();

        handler = new RenderHandler(this);

        // If the context cannot be made current, the loop is skipped and control falls straight
        // through to cleanup.
        if (checkCurrentContext()) {
            Looper.loop();
        }

        finishGL();
        mSurface.release();
        renderer.release();
    }

    /**
     * Queues shutdown before surfaceDestroyed; if run() has not created the handler yet, the call
     * has no effect.
     */
    public void finish() {
        if (this.handler != null) {
            this.handler.sendShutdown();
            this.handler.sendSurfaceDestroyed();
        }
    }

    public void setScale(float scaleFactor, float scaleFactorWhenTextureFillsScreen) {
        this.scaleFactor = scaleFactor;
        this.scaleFactorWhenTextureFillsScreen = scaleFactorWhenTextureFillsScreen;
    }

    public synchronized void updateDeltaRotation(float deltaRotation) {
        this.deltaRotation += deltaRotation;
    }

    public synchronized void updateDeltaXY(float deltaX, float deltaY) {
        this.deltaX += deltaX;
        this.deltaY += deltaY;
    }

    void setViewportSize(int width, int height) {
        viewportWidth = width;
        viewportHeight = height;
        renderer.setViewportSize(viewportWidth, viewportHeight);
        redraw(true);
    }

    public void requestNavigation() {
        if (this.handler != null) {
            this.handler.sendNavigate();
        }
    }

    public void requestUpdateViewportSize(int width, int height) {
        if (this.handler != null) {
            this.handler.sendViewportChanged(width, height);
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        if (this.handler != null) {
            this.handler.sendFrameAvailable();
        }
    }

    public void requestRedraw() {
        if (this.handler != null) {
            this.handler.sendRedraw();
        }
    }

    void drawNewFrame() {
        this.draw(true, false);
    }

    void redraw(boolean forceRedraw) {
        this.draw(false, forceRedraw);
    }

    void navigate() {
        float dx;
        float dy;
        float deltaRot;
        // Reads and zeroes each delta under the same lock the update methods use, so an update can
        // never land between the read and the reset and be lost.
        synchronized (this) {
            dx = deltaX;
            deltaX -= dx;
            dy = deltaY;
            deltaY -= dy;
            deltaRot = deltaRotation;
            deltaRotation -= deltaRot;
        }
        this.renderer.navigate(dx, dy, deltaRot, scaleFactor, scaleFactorWhenTextureFillsScreen);
        // Passes no force flag, so a navigation that arrives while a render is already pending
        // folds into that render.
        this.redraw(false);
    }

    void finishGL() {
        if (this.egl != null && this.eglDisplay != null) {
            // Unbinds the context and surface from this thread before destroying them.
            this.egl.eglMakeCurrent(this.eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            this.egl.eglDestroySurface(this.eglDisplay, this.eglSurface);
            this.egl.eglDestroyContext(this.eglDisplay, this.eglContext);
            this.egl.eglTerminate(this.eglDisplay);
        }
    }

    /**
     * Quits the Looper of the calling thread, so it stops the render loop only when it runs on
     * this thread.
     */
    void shutdown() {
        Looper looper = Looper.myLooper();
        if (looper != null) {
            looper.quit();
        }
    }

    /**
     * The first call renders immediately with a texture update, whatever its arguments. Later
     * calls post a callback when none is pending or when forced. When a callback is pending and a
     * new frame arrives, any pending callback is replaced by renderNewFrameCallback; for example,
     * a queued redraw followed by a frame-available event becomes a single render that updates the
     * texture. A plain redraw that arrives while a callback is pending is dropped.
     */
    private void draw(boolean renderNewFrame, boolean forceRender) {
        if (isFirstFrame) {
            render(true);
            isFirstFrame = false;
        } else {
            if (!isWaitingForRendering.get() || forceRender) {
                isWaitingForRendering.set(true);
                Choreographer.getInstance().postFrameCallback(renderNewFrame ? renderNewFrameCallback : redrawFrameCallback);
            } else {
                if (renderNewFrame) {
                    Choreographer.getInstance().removeFrameCallback(redrawFrameCallback);
                    Choreographer.getInstance().removeFrameCallback(renderNewFrameCallback);
                    Choreographer.getInstance().postFrameCallback(renderNewFrameCallback);
                }
            }
        }
    }

    /**
     * If no config is found, eglConfig is null and createSurface returns false, so run() tears
     * down instead of looping.
     */
    private boolean initGL() {
        egl = (EGL10) EGLContext.getEGL();
        eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

        int[] version = new int[2];
        egl.eglInitialize(eglDisplay, version);
        eglConfig = chooseEglConfig();
        eglContext = createContext(egl, eglDisplay, eglConfig);

        if (!createSurface()) {
            AxisLog.e("Creating surface failed, cannot initiate OpenGL rendering");
            return false;
        }

        return makeCurrentContext();
    }

    private EGLContext createContext(EGL10 egl, EGLDisplay eglDisplay, EGLConfig eglConfig) {
        // Requests an OpenGL ES client version 2 context that shares with no other context.
        int[] attrib_list = {EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE};
        return egl.eglCreateContext(eglDisplay, eglConfig, EGL10.EGL_NO_CONTEXT, attrib_list);
    }

    private boolean checkCurrentContext() {
        boolean result = true;
        // Rebinds only when the current context or the current draw surface differs from ours, and
        // logs any EGL error left afterwards.
        if (!eglContext.equals(egl.eglGetCurrentContext()) || !eglSurface.equals(egl.eglGetCurrentSurface(EGL10.EGL_DRAW))) {
            result = makeCurrentContext();
            checkEglError();
        }
        return result;
    }

    private boolean makeCurrentContext() {
        boolean result = egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
        if (!result) {
            AxisLog.e("eglMakeCurrent failed " + GLUtils.getEGLErrorString(egl.eglGetError()));
        }
        return result;
    }

    private void checkEglError() {
        int error = egl.eglGetError();
        if (error != EGL10.EGL_SUCCESS) {
            AxisLog.e("RenderThread error", "EGL error = 0x" + Integer.toHexString(error));
        }
    }

    private EGLConfig chooseEglConfig() {
        int[] configsCount = new int[1];
        EGLConfig[] configs = new EGLConfig[1];
        // Asks for ES2-renderable RGB with 8 bits per channel and no alpha, depth or stencil; at
        // most one matching config is returned.
        int[] configSpec = {
                EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
                EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_ALPHA_SIZE, 0,
                EGL10.EGL_DEPTH_SIZE, 0,
                EGL10.EGL_STENCIL_SIZE, 0,
                EGL10.EGL_NONE
        };

        // Returns null both when the call fails and when no config matches.
        if (!egl.eglChooseConfig(eglDisplay, configSpec, configs, 1, configsCount)) {
            AxisLog.e("Choosing EGL configs failed");
            return null;
        } else if (configsCount[0] > 0) {
            return configs[0];
        }
        return null;
    }

    private boolean createSurface() {
        if (egl == null) {
            AxisLog.e("EGL was not initialized");
            return false;
        }
        if (eglDisplay == null) {
            AxisLog.e("eglDisplay was not initialized");
            return false;
        }
        if (eglConfig == null) {
            AxisLog.e("eglConfig was not initialized");
            return false;
        }

        // Any earlier window surface is destroyed first, so repeated calls do not leak surfaces.
        destroySurface();

        try {
            eglSurface = egl.eglCreateWindowSurface(eglDisplay, eglConfig, mSurface, null);
        } catch (IllegalArgumentException e) {
            return false;
        }

        // Any failure to create the window surface makes this return false.
        if (eglSurface == null || eglSurface == EGL10.EGL_NO_SURFACE) {
            int error = egl.eglGetError();
            if (error == EGL10.EGL_BAD_NATIVE_WINDOW) {
                AxisLog.e("createWindowSurface returned EGL_BAD_NATIVE_WINDOW.");
                return false;
            }
            return false;
        }
        return true;
    }

    private void destroySurface() {
        if (eglSurface != null && eglSurface != EGL10.EGL_NO_SURFACE) {
            // The context is made current before the surface is destroyed, and the field is nulled
            // so a second call is a no-op.
            makeCurrentContext();
            egl.eglDestroySurface(eglDisplay, eglSurface);
            eglSurface = null;
        }
    }

    private Choreographer.FrameCallback createRenderCallback(final Boolean updateFrame) {
        return new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long frameTimeNanos) {
                render(updateFrame);
            }
        };
    }

    private void render(boolean updateFrame) {
        if (renderer != null) {
            makeCurrentContext();

            this.renderer.onDrawFrame(updateFrame);

            if (!egl.eglSwapBuffers(eglDisplay, eglSurface)){
                throw new OpenGLException("Cannot swap OpenGL buffers");
            }
            // The waiting flag is cleared only after a successful swap; a failed swap throws
            // before reaching it.
            isWaitingForRendering.set(false);
        }
    }
}
