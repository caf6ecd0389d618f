/*
 * Fronts a native image-effects library as a single process-wide object. It authorizes a license
 * either over the network (initSDK) or locally (initSDKNative), builds resource URLs and local
 * folder paths, forwards beauty, face-shape and filter settings to MtNative, and runs three render
 * pipelines: 2D texture, OES texture and raw pixels. State is shared through the static SdkConfig
 * fields and the initInfo object. One of the init methods must run first, because they set
 * applicationContext, which every path getter uses. The pixel pipeline may build its own offscreen
 * EGL pbuffer context, and destroyRenderPixels tears it down again.
 */
package com.zenrovo.sdk;

import sdk.internal.core.SdkConfig;
import sdk.internal.core.init.SdkInitializer;
import sdk.internal.core.egl.PixelBufferEgl;
import sdk.internal.core.auth.InitInfo;
import sdk.internal.core.net.HttpClient;
import sdk.internal.core.net.HttpTask;

import android.content.Context;
import android.opengl.EGL14;
import android.opengl.GLUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.zenrovo.sdk.library.MtNative;
import com.zenrovo.sdk.model.MtBeautyStyle;
import com.zenrovo.sdk.model.MtEffectFilter;
import com.zenrovo.sdk.model.MtFunnyFilter;
import com.zenrovo.sdk.model.MtMagicFilter;
import com.zenrovo.sdk.model.MtPixelsFormat;
import com.zenrovo.sdk.model.MtRotation;
import com.zenrovo.sdk.model.MtToast;
import com.zenrovo.sdk.model.MtToneFilter;
import com.zenrovo.sdk.net.AuthResult;
import com.zenrovo.sdk.net.AuthResultData;

import java.io.File;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGL11;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

@Keep
public class MtSDK {

    private final String TAG = "ZenrovoSDK";

    /**
     * Holds the authorization status and toast; both init methods write to this one object, and
     * initSDK writes to it from the HTTP executor thread rather than the caller's thread.
     */
    public final InitInfo initInfo;

    /**
     * Volatile is required for the double-checked locking in get(), so another thread never sees a
     * reference to a partly constructed instance.
     */
    private static volatile MtSDK instance;

    @Keep
    public static MtSDK get() {
        // The first check skips the lock once the instance exists; the second check inside the
        // lock stops two racing threads from both constructing one.
        if (instance == null) {
            synchronized (MtSDK.class) {
                if (instance == null) {
                    instance = new MtSDK();
                }
            }
        }
        return instance;
    }

    public Context getContext() {
        // Returns null until initSDK or initSDKNative has run.
        return applicationContext;
    }

    private MtSDK() {
        // The pixel-buffer holder is created eagerly here, so initRenderPixels only has to rebuild
        // it after destroyRenderPixels has set it to null.
        initInfo = new InitInfo();
        mtEGLPBuffer = new PixelBufferEgl();
    }

    @Keep
    public void initSDK(@NonNull Context context, @NonNull String licenseId, @NonNull InitCallback initCallback) {
        // Keeps the application context, which outlives any Activity, because it is held for the
        // life of the singleton.
        this.applicationContext = context.getApplicationContext();
        SdkInitializer.init(this.applicationContext);
        // the shared client is read under its class lock
        HttpClient httpClient;
        // The shared client reference is read while holding the lock on the HttpClient class.
        synchronized (HttpClient.class) {
            httpClient = HttpClient.instance;
        }
        // The request carries the license id and the native library's version code as query
        // parameters.
        String url = "https://sdk.vendor.example/v1/user/encrypt?license=" + licenseId + "&version=" + MtNative.mtVersionCode();
        HttpTask httpTask = new HttpTask(httpClient, url, new HttpClient.ResponseCallback() {
            @Override
            public void onResponse(int code, String json) {
                // The toast and resource URL are taken from the parsed body whatever the HTTP code
                // is; only the status below depends on the code.
                AuthResult authResult = new Gson().fromJson(json, AuthResult.class);

                AuthResultData authResultData = authResult.getData();
                initInfo.toast = authResultData.getToast();
                // The server's URL is used only when none is set yet, so a non-empty value given
                // to setResUrl before initSDK is kept.
                if (SdkConfig.resUrl.isEmpty()) {
                    SdkConfig.resUrl = authResultData.getUrl();
                }

                // For 200 the server-supplied key goes to native authorization. The codes 401,
                // 403, 404 and 406 map to fixed negative statuses without any native call. Any
                // other code calls native authorization with a null key, and that call's result
                // becomes the status.
                switch (code) {
                    case 200:
                        initInfo.setStatus(MtNative.authorizeSDK(authResultData.getKey(), MtSDK.this.applicationContext, SdkConfig.getRootDir(MtSDK.this.applicationContext)));
                        break;
                    case 401:
                        initInfo.setStatus(-4);
                        break;
                    case 403:
                        initInfo.setStatus(-7);
                        break;
                    case 404:
                        initInfo.setStatus(-1);
                        break;
                    case 406:
                        initInfo.setStatus(-8);
                        break;
                    default:
                        initInfo.setStatus(MtNative.authorizeSDK(null, MtSDK.this.applicationContext, SdkConfig.getRootDir(MtSDK.this.applicationContext)));
                        break;
                }

                // Only statuses 1 and 2 count as success; for example a 403 reply sets -7 and
                // leads to onFailure. Both callbacks run on the executor thread.
                if (initInfo.status == 1 || initInfo.status == 2) {
                    initCallback.onSuccess();
                } else {
                    initCallback.onFailure();
                }
            }
        });
        // initSDK returns at once; the request and its callback run later on the shared client's
        // executor.
        httpClient.executor.execute(httpTask);
    }

    /**
     * Synchronous, network-free variant: the license string goes straight to native authorization,
     * and the same shared initInfo is returned, so later init calls change the object the caller
     * holds.
     */
    @Keep
    public InitInfo initSDKNative(@NonNull Context applicationContext, @NonNull String license) {
        this.applicationContext = applicationContext.getApplicationContext();
        SdkInitializer.init(this.applicationContext);
        // Marks the toast as coming from the native path, since no server response supplies one
        // here.
        initInfo.toast = MtToast.NativeToast;
        initInfo.setStatus(MtNative.authorizeSDK(license, this.applicationContext, SdkConfig.getRootDir(this.applicationContext)));
        return initInfo;
    }

    //==========================初始化API==========================//

    @Keep
    public interface InitCallback {

        void onSuccess();

        void onFailure();
    }

    //==========================Log日志开关==========================//

    @Keep
    public void enableLog(boolean enable) {
        // Sets a global flag in SdkConfig, so it affects all SDK logging, not just this object.
        SdkConfig.logEnabled = enable;
    }

    //==========================渲染线程API==========================//

    @Keep
    public void setRenderEnable(boolean enable) {
        // Passed straight to the native renderer; no state is kept on the Java side.
        MtNative.setRenderEnable(enable);
    }

    //==========================资源包路径API==========================//

    public Context applicationContext;

    @Keep
    public String getResUrl() {
        return SdkConfig.resUrl;
    }

    @Keep
    public void setResUrl(String resUrl) {
        // Writes the shared static field that initSDK consults, and that every URL getter below
        // reads at the time it is called.
        SdkConfig.resUrl = resUrl;
    }

    @Keep
    public String getPortraitUrl() {
        // Appends a folder name and a trailing slash without adding a separator first, so resUrl
        // must end with its own slash; for example "base/" gives "base/portrait/".
        return SdkConfig.resUrl + "portrait/";
    }

    @Keep
    public String getStickerUrl() {
        return SdkConfig.resUrl + "sticker/";
    }

    @Keep
    public String getGreenScreenUrl() {
        return SdkConfig.resUrl + "greenscreen/";
    }

    @Keep
    public String getMaskUrl() {
        return SdkConfig.resUrl + "mask/";
    }

    @Keep
    public String getAtmosphereUrl() {
        return SdkConfig.resUrl + "atmosphere/";
    }

    @Keep
    public String getExpressionUrl() {
        return SdkConfig.resUrl + "expression/";
    }

    @Keep
    public String getPortraitPath() {
        // Local paths join the root dir and folder name with the platform separator and have no
        // trailing separator; they depend on applicationContext being set by an init method.
        return SdkConfig.getRootDir(applicationContext) + File.separator + "portrait";
    }

    @Keep
    public String getStickerPath() {
        return SdkConfig.getRootDir(applicationContext) + File.separator + "sticker";
    }

    @Keep
    public String getGreenScreenPath() {
        return SdkConfig.getRootDir(applicationContext) + File.separator + "greenscreen";
    }

    @Keep
    public String getMaskPath() {
        return SdkConfig.getRootDir(applicationContext) + File.separator + "mask";
    }

    @Keep
    public String getAtmospherePath() {
        return SdkConfig.getRootDir(applicationContext) + File.separator + "atmosphere";
    }

    @Keep
    public String getExpressionPath() {
        return SdkConfig.getRootDir(applicationContext) + File.separator + "expression";
    }

    //==========================美颜API==========================//

    @Keep
    public void setFaceBeautyEnable(boolean enable) {
        // The beauty setters below forward their int straight to differently named native calls;
        // no range check happens on the Java side.
        MtNative.setBeautyEnable(enable);
    }

    @Keep
    public void setBeautyFilterName(String beautyFilterName, int value) {
        MtNative.setBeautyFilter(beautyFilterName, value);
    }

    @Keep
    public void setBeautyStyle(MtBeautyStyle style, int value) {
        // The enum is turned into its int code with getValue before the native call; a null style
        // would fail here.
        MtNative.setBeautyStyle(style.getValue(), value);
    }

    @Keep
    public void setWhitenessValue(int value) {
        MtNative.setSkinWhitening(value);
    }

    @Keep
    public void setBrightnessValue(int value) {
        MtNative.setSkinBrightness(value);
    }

    @Keep
    public void setRosinessValue(int value) {
        MtNative.setSkinTenderness(value);
    }

    @Keep
    public void setClearnessValue(int value) {
        MtNative.setSkinSharpness(value);
    }

    @Keep
    public void setBlurrinessValue(int value) {
        MtNative.setSkinBlemishRemoval(value);
    }

    @Keep
    public void setPrecisenessValue(int value) {
        MtNative.setSkinPreciseBeauty(value);
    }

    @Keep
    public void setDarkCircleRemovingValue(int value) {
        MtNative.setDarkCircleRemoving(value);
    }

    //==========================美型API==========================//

    @Keep
    public void setFaceShapeEnable(boolean enable) {
        // The face-shape setters below follow the same pass-through pattern, each mapping a Java
        // name to a native setter with a different name.
        MtNative.setFaceTrimEnable(enable);
    }

    @Keep
    public void setFaceLesseningValue(int value) {
        MtNative.setFaceMinifying(value);
    }

    @Keep
    public void setHeadLesseningValue(int value) {
        MtNative.setHeadMinifying(value);
    }

    @Keep
    public void setCheekboneThinningValue(int value) {
        MtNative.setCheekboneSlimming(value);
    }

    @Keep
    public void setJawboneThinningValue(int value) {
        MtNative.setJawboneSlimming(value);
    }

    @Keep
    public void setCheekThinningValue(int value) {
        MtNative.setChinSlimming(value);
    }

    @Keep
    public void setEyeEnlargingValue(int value) {
        MtNative.setEyeMagnifying(value);
    }

    @Keep
    public void setEyeCornerEnlargingValue(int value) {
        MtNative.setEyeCornerMagnifying(value);
    }

    @Keep
    public void setNoseThinningValue(int value) {
        MtNative.setNoseMinifying(value);
    }

    @Keep
    public void setNoseRootEnlargingValue(int value) {
        MtNative.setNoseRootMagnifying(value);
    }

    @Keep
    public void setNoseApexLesseningValue(int value) {
        MtNative.setNoseApexMinifying(value);
    }

    @Keep
    public void setCheekNarrowingValue(int value) {
        MtNative.setFaceNarrowing(value);
    }

    @Keep
    public void setTempleEnlargingValue(int value) {
        MtNative.setTempleMagnifying(value);
    }

    @Keep
    public void setChinTrimmingValue(int value) {
        MtNative.setJawTransforming(value);
    }

    @Keep
    public void setForeheadTrimmingValue(int value) {
        MtNative.setForeheadTransforming(value);
    }

    @Keep
    public void setNoseEnlargingValue(int value) {
        MtNative.setNoseElongating(value);
    }

    @Keep
    public void setMouthTrimmingValue(int value) {
        MtNative.setMouthTransforming(value);
    }

    @Keep
    public void setPhiltrumTrimmingValue(int value) {
        MtNative.setPhiltrumTransforming(value);
    }

    @Keep
    public void setMouthSmilingEnlargingValue(int value) {
        MtNative.setMouthSmiling(value);
    }

    @Keep
    public void setEyeSpacingTrimmingValue(int value) {
        MtNative.setEyeSpacing(value);
    }

    @Keep
    public void setEyeCornerTrimmingValue(int value) {
        MtNative.setEyeCorners(value);
    }

    //==========================水印API==========================//


    @Keep
    public void setWatermark(String watermarkName, int x, int y, int size) {
        // The native call takes position and size before the name, so the arguments are reordered
        // here.
        MtNative.setWatermark(x, y, size, watermarkName);
    }

    //==========================贴纸API==========================//

    @Keep
    public void setDynamicStickerName(String stickerName) {
        // Stickers and the other named-item effects below are selected by passing the item name as
        // a string to the native layer.
        MtNative.setSticker(stickerName);
    }

    //==========================人像背景API==========================//

    @Keep
    public void setPortraitName(String portraitName) {
        MtNative.setPortrait(portraitName);
    }

    //==========================动态抠图API==========================//

    @Keep
    public void setGreenScreenName(String greenScreenName) {
        MtNative.setGreenScreen(greenScreenName);
    }

    //==========================动态蒙版API==========================//

    @Keep
    public void setMaskName(String maskName) {
        MtNative.setMask(maskName);
    }

    //==========================天降礼物API==========================//

    @Keep
    public void setAtmosphereItemName(String atmosphereItemName) {
        // Atmosphere items are forwarded to the native gift setter.
        MtNative.setGift(atmosphereItemName);
    }

    //==========================表情值复API==========================//

    @Keep
    public void setExpressionRecreationName(String expressionRecreationName) {
        // Expression recreation is forwarded to the native interaction setter.
        MtNative.setInteraction(expressionRecreationName);
    }

    //==========================魔法画效API==========================//

    @Keep
    public void setMagicFilterType(MtMagicFilter magicFilterType) {
        // Filter enums are sent as their int codes from getValue.
        MtNative.setMagicFilter(magicFilterType.getValue());
    }

    //==========================搞怪效业API==========================//

    @Keep
    public void setFunnyFilterType(MtFunnyFilter funnyFilterType) {
        MtNative.setFunnyFilter(funnyFilterType.getValue());
    }

    //==========================复古效业API==========================//

    @Keep
    public void setEffectFilterType(MtEffectFilter effectFilterType, int value) {
        // Effect and tone filters also take an int strength along with the type code.
        MtNative.setEffectFilter(effectFilterType.getValue(), value);
    }

    //==========================色调配方API==========================//

    @Keep
    public void setToneFilterType(MtToneFilter toneFilterType, int value) {
        MtNative.setToneFilter(toneFilterType.getValue(), value);
    }

    //==========================2D渲染API==========================//

    @Keep
    public boolean initRenderTexture(int width, int height, MtRotation rotation, boolean enableFlip, int bufferCount) {
        // 2D pipeline order: initRenderTexture once, renderTexture per frame, destroyRenderTexture
        // at the end; the boolean reports whether native setup succeeded.
        return MtNative.initRenderTexture2D(width, height, rotation.getValue(), enableFlip, bufferCount);
    }

    @Keep
    public int renderTexture(int textureID) {
        // Hands the input texture id to native code and returns the int that native rendering
        // produces.
        return MtNative.renderTexture2D(textureID);
    }

    @Keep
    public void destroyRenderTexture() {
        MtNative.destroyRenderTexture2D();
    }

    //==========================OES渲染API==========================//

    @Keep
    public boolean initRenderTextureOES(int width, int height, MtRotation rotation, boolean enableFlip, int bufferCount) {
        // Same lifecycle as the 2D pipeline, but through the native OES entry points.
        return MtNative.initRenderTextureOES(width, height, rotation.getValue(), enableFlip, bufferCount);
    }

    @Keep
    public int renderTextureOES(int textureID) {
        return MtNative.renderTextureOES(textureID);
    }

    @Keep
    public void destroyRenderTextureOES() {
        MtNative.destroyRenderTextureOES();
    }

    //==========================像素渲染API==========================//

    @Keep
    public boolean initRenderPixels(MtPixelsFormat mtPixelsFormat, int width, int height, MtRotation rotation, boolean enableFlip, int bufferCount) {
        // EGL contexts are bound per thread, so this checks whether the calling thread already has
        // one; if it does, that context is used and no offscreen context is built.
        EGL10 egl10 = (EGL10) EGLContext.getEGL();
        EGLContext eglContext = egl10.eglGetCurrentContext();
        if (eglContext == EGL10.EGL_NO_CONTEXT) {
            //创建Egl环境
            if (null == mtEGLPBuffer) {
                // Needed after destroyRenderPixels has nulled the holder.
                mtEGLPBuffer = new PixelBufferEgl();
            }
            PixelBufferEgl pixelBuffer = mtEGLPBuffer;
            pixelBuffer.egl = (EGL10) EGLContext.getEGL();
            // Uses the default display; its handle is stored before the check so that teardown can
            // reach it.
            EGLDisplay display = pixelBuffer.egl.eglGetDisplay(EGL11.EGL_DEFAULT_DISPLAY);
            pixelBuffer.eglDisplay = display;
            if (display == EGL11.EGL_NO_DISPLAY) {
                throw new RuntimeException("eglGetDisplay failed : "
                        + GLUtils.getEGLErrorString(pixelBuffer.egl.eglGetError()));
            }
            int[] version = new int[2];
            // Initializes the display; version receives the major and minor EGL version.
            if (!pixelBuffer.egl.eglInitialize(display, version)) {
                throw new RuntimeException("eglInitialize failed : "
                        + GLUtils.getEGLErrorString(pixelBuffer.egl.eglGetError()));
            }
            int[] numConfigs = new int[1];
            EGLConfig[] configs = new EGLConfig[1];
            // ES2 renderable, pbuffer surface, 8 bits per RGBA channel
            int[] configAttribs = {EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
                    EGL10.EGL_ALPHA_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_RED_SIZE, 8, EGL10.EGL_NONE};
            // Asks for exactly one matching config, and configs[0] is used for both the context
            // and the surface.
            if (!pixelBuffer.egl.eglChooseConfig(pixelBuffer.eglDisplay, configAttribs, configs, 1, numConfigs)) {
                throw new RuntimeException("eglChooseConfig failed : "
                        + GLUtils.getEGLErrorString(pixelBuffer.egl.eglGetError()));
            }
            // client version 2
            pixelBuffer.eglContext = pixelBuffer.egl.eglCreateContext(pixelBuffer.eglDisplay, configs[0], pixelBuffer.eglContext,
                    new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE});
            // pbuffer width and height
            int[] surfaceAttribs = {EGL10.EGL_WIDTH, width, EGL10.EGL_HEIGHT, height, EGL10.EGL_NONE};
            // The pbuffer is sized to the requested frame width and height. The context just above
            // is created with the holder's previous context field as its share context.
            EGLSurface surface = pixelBuffer.egl.eglCreatePbufferSurface(pixelBuffer.eglDisplay, configs[0], surfaceAttribs);
            pixelBuffer.eglSurface = surface;
            if (surface == EGL10.EGL_NO_SURFACE) {
                throw new RuntimeException("eglCreatePbufferSurface failed : "
                        + GLUtils.getEGLErrorString(pixelBuffer.egl.eglGetError()));
            }
            // Binds the new context to this thread, so native GL work in initRenderPixels and
            // later renderPixels calls must run on this same thread.
            if (!pixelBuffer.egl.eglMakeCurrent(pixelBuffer.eglDisplay, surface, surface, pixelBuffer.eglContext)) {
                throw new RuntimeException("eglMakeCurrent failed : "
                        + GLUtils.getEGLErrorString(pixelBuffer.egl.eglGetError()));
            }
        }
        // Runs in both branches, with the enums converted to their int codes.
        return MtNative.initRenderPixels(mtPixelsFormat.getValue(), width, height, rotation.getValue(), enableFlip, bufferCount);
    }

    @Keep
    public void renderPixels(byte[] pixels) {
        // Must be called on the thread whose EGL context is current, either the caller's own or
        // the one set up by initRenderPixels.
        MtNative.renderPixels(pixels);
    }

    @Keep
    public void destroyRenderPixels() {
        // Native resources are released first, while the context is still current; EGL teardown
        // follows.
        MtNative.destroyRenderPixels();
        if (null != mtEGLPBuffer) {
            PixelBufferEgl pixelBuffer = mtEGLPBuffer;
            // The egl field is assigned only in the offscreen branch of initRenderPixels in this
            // class, so this check skips EGL teardown when that branch never filled it.
            if (pixelBuffer.egl != null) {
                EGLSurface noSurface = EGL11.EGL_NO_SURFACE;
                // The context is unbound from the thread before it and the surface are destroyed
                // and the display is terminated.
                pixelBuffer.egl.eglMakeCurrent(pixelBuffer.eglDisplay, noSurface, noSurface, EGL11.EGL_NO_CONTEXT);
                pixelBuffer.egl.eglDestroyContext(pixelBuffer.eglDisplay, pixelBuffer.eglContext);
                pixelBuffer.egl.eglDestroySurface(pixelBuffer.eglDisplay, pixelBuffer.eglSurface);
                pixelBuffer.egl.eglTerminate(pixelBuffer.eglDisplay);
                // The handles are reset to EGL "no" values so that stale handles are not reused.
                pixelBuffer.eglDisplay = EGL11.EGL_NO_DISPLAY;
                pixelBuffer.eglSurface = EGL11.EGL_NO_SURFACE;
                pixelBuffer.eglContext = EGL11.EGL_NO_CONTEXT;
            }
            // Dropping the holder makes the next initRenderPixels create a fresh one.
            mtEGLPBuffer = null;
        }
    }

    /**
     * Holds the offscreen EGL display, context and surface between initRenderPixels and
     * destroyRenderPixels.
     */
    private PixelBufferEgl mtEGLPBuffer;
}
