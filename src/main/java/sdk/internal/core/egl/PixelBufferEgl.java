/*
 * Groups the four EGL handles of one offscreen environment in public fields that the code using it
 * fills and reads. The holder itself creates, checks and releases nothing.
 */
package sdk.internal.core.egl;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * The offscreen EGL environment the SDK builds for pixel rendering on a thread without a context.
 * The handles start null, so building this holder loads no EGL class; EGL reads a null share
 * context as EGL_NO_CONTEXT.
 */
public class PixelBufferEgl {

    /** Set only once this holder builds its own environment. */
    public EGL10 egl;

    public EGLDisplay eglDisplay;

    public EGLContext eglContext;

    public EGLSurface eglSurface;
}
