// Stand-in for the beauty SDK's native renderer (com.zenrovo.sdk.library.MtNative, JNI into the vendor's
// library, not served): no rendering here. Each setter keeps the last value it was given, so what the panel
// set can be read back with value(name); frames and textures pass through unchanged; authorizeSDK always refuses.
package com.zenrovo.sdk.library;

import android.content.Context;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class MtNative {

    private static final Map<String, Object> values = new HashMap<>();

    private static synchronized void keep(String setter, Object... args) {
        values.put(setter, args.length == 1 ? args[0] : Arrays.asList(args));
    }

    /** The last value given to a setter (a List for several arguments), or null if it was never called. */
    public static synchronized Object value(String setter) {
        return values.get(setter);
    }

    public static int mtVersionCode() {
        return 1;
    }

    /** No licence can be checked here: every key is refused. */
    public static int authorizeSDK(String key, Context context, String rootDir) {
        return -1;
    }

    public static void setRenderEnable(boolean enable) {
        keep("setRenderEnable", enable);
    }

    public static void setBeautyEnable(boolean enable) {
        keep("setBeautyEnable", enable);
    }

    public static void setFaceTrimEnable(boolean enable) {
        keep("setFaceTrimEnable", enable);
    }

    public static void setSkinWhitening(int value) {
        keep("setSkinWhitening", value);
    }

    public static void setSkinBrightness(int value) {
        keep("setSkinBrightness", value);
    }

    public static void setSkinTenderness(int value) {
        keep("setSkinTenderness", value);
    }

    public static void setSkinSharpness(int value) {
        keep("setSkinSharpness", value);
    }

    public static void setSkinBlemishRemoval(int value) {
        keep("setSkinBlemishRemoval", value);
    }

    public static void setSkinPreciseBeauty(int value) {
        keep("setSkinPreciseBeauty", value);
    }

    public static void setDarkCircleRemoving(int value) {
        keep("setDarkCircleRemoving", value);
    }

    public static void setFaceMinifying(int value) {
        keep("setFaceMinifying", value);
    }

    public static void setHeadMinifying(int value) {
        keep("setHeadMinifying", value);
    }

    public static void setCheekboneSlimming(int value) {
        keep("setCheekboneSlimming", value);
    }

    public static void setJawboneSlimming(int value) {
        keep("setJawboneSlimming", value);
    }

    public static void setChinSlimming(int value) {
        keep("setChinSlimming", value);
    }

    public static void setEyeMagnifying(int value) {
        keep("setEyeMagnifying", value);
    }

    public static void setEyeCornerMagnifying(int value) {
        keep("setEyeCornerMagnifying", value);
    }

    public static void setNoseMinifying(int value) {
        keep("setNoseMinifying", value);
    }

    public static void setNoseRootMagnifying(int value) {
        keep("setNoseRootMagnifying", value);
    }

    public static void setNoseApexMinifying(int value) {
        keep("setNoseApexMinifying", value);
    }

    public static void setFaceNarrowing(int value) {
        keep("setFaceNarrowing", value);
    }

    public static void setTempleMagnifying(int value) {
        keep("setTempleMagnifying", value);
    }

    public static void setJawTransforming(int value) {
        keep("setJawTransforming", value);
    }

    public static void setForeheadTransforming(int value) {
        keep("setForeheadTransforming", value);
    }

    public static void setNoseElongating(int value) {
        keep("setNoseElongating", value);
    }

    public static void setMouthTransforming(int value) {
        keep("setMouthTransforming", value);
    }

    public static void setPhiltrumTransforming(int value) {
        keep("setPhiltrumTransforming", value);
    }

    public static void setMouthSmiling(int value) {
        keep("setMouthSmiling", value);
    }

    public static void setEyeSpacing(int value) {
        keep("setEyeSpacing", value);
    }

    public static void setEyeCorners(int value) {
        keep("setEyeCorners", value);
    }

    public static void setMagicFilter(int value) {
        keep("setMagicFilter", value);
    }

    public static void setFunnyFilter(int value) {
        keep("setFunnyFilter", value);
    }

    public static void setSticker(String name) {
        keep("setSticker", name);
    }

    public static void setPortrait(String name) {
        keep("setPortrait", name);
    }

    public static void setGreenScreen(String name) {
        keep("setGreenScreen", name);
    }

    public static void setMask(String name) {
        keep("setMask", name);
    }

    public static void setGift(String name) {
        keep("setGift", name);
    }

    public static void setInteraction(String name) {
        keep("setInteraction", name);
    }

    public static void setBeautyFilter(String name, int value) {
        keep("setBeautyFilter", name, value);
    }

    public static void setBeautyStyle(int style, int value) {
        keep("setBeautyStyle", style, value);
    }

    public static void setEffectFilter(int filter, int value) {
        keep("setEffectFilter", filter, value);
    }

    public static void setToneFilter(int filter, int value) {
        keep("setToneFilter", filter, value);
    }

    public static void setWatermark(int x, int y, int size, String name) {
        keep("setWatermark", x, y, size, name);
    }

    public static boolean initRenderTexture2D(int width, int height, int rotation, boolean flip, int bufferCount) {
        return true;
    }

    public static int renderTexture2D(int texture) {
        return texture;
    }

    public static void destroyRenderTexture2D() {
    }

    public static boolean initRenderTextureOES(int width, int height, int rotation, boolean flip, int bufferCount) {
        return true;
    }

    public static int renderTextureOES(int texture) {
        return texture;
    }

    public static void destroyRenderTextureOES() {
    }

    public static boolean initRenderPixels(int format, int width, int height, int rotation, boolean flip, int bufferCount) {
        return true;
    }

    public static void renderPixels(byte[] pixels) {
    }

    public static void destroyRenderPixels() {
    }
}
