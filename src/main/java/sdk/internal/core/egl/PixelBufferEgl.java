package sdk.internal.core.egl;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * The offscreen EGL environment the SDK builds for pixel rendering on a thread without a context.
 */
public class PixelBufferEgl {

    /** Set only once this holder builds its own environment. */
    public EGL10 egl;

    public EGLDisplay eglDisplay = EGL10.EGL_NO_DISPLAY;

    /** Passed as the share context when the context is created, so it starts as "no context". */
    public EGLContext eglContext = EGL10.EGL_NO_CONTEXT;

    public EGLSurface eglSurface = EGL10.EGL_NO_SURFACE;
}
