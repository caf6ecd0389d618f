/*
 * Keeps every beauty setting as a SharedPreferences entry and copies the settings into MtSDK.
 * Getters fall back to defaults when a key is absent: skin and shape values take the standard
 * preset at full strength, or 0 for keys that preset lacks. Filter strengths default to 100, tab
 * positions to -1 and both face switches to true. Setters only write preferences, so the SDK here
 * sees a change only through apply, reset or applyPreset. One shared instance holds the SDK and
 * preferences for every caller.
 */
package com.zenrovo.mt.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenrovo.sdk.MtSDK;

import java.util.LinkedHashMap;
import java.util.Map;

import app.effect.BeautyFilter;
import app.effect.BeautyPreset;
import app.effect.WatermarkType;

/**
 * The beauty panel's saved state (SharedPreferences "beauty_config"): skin and shape values, the
 * on/off switches, filter and preset strengths, and the effect chosen in each sticker-side tab.
 * init must run first; apply pushes the saved state into the SDK.
 */
public class BeautyConfig {

    /**
     * Kept by reset, so a stored version survives going back to defaults.
     */
    private static final String VERSION = "version";
    private static final String FACE_BEAUTY_ENABLED = "faceBeautyEnabled";
    private static final String FACE_SHAPE_ENABLED = "faceShapeEnabled";
    private static final String RESET_ENABLED = "resetEnabled";
    private static final String FILTER_INDEX = "filterIndex";
    private static final String QUICK_BEAUTY_INDEX = "quickBeautyIndex";
    private static final String STICKER = "sticker";
    private static final String HOT_STICKER = "hotSticker";
    private static final String FESTIVAL_STICKER = "festivalSticker";
    private static final String CUTE_STICKER = "cuteSticker";
    private static final String EXPRESSION = "expression";
    private static final String MASK = "mask";
    private static final String PORTRAIT = "portrait";
    private static final String ATMOSPHERE = "atmosphere";
    private static final String GREEN_SCREEN = "greenScreen";
    private static final String WATERMARK = "watermark";
    /** Effect choices (name and position keys start with these) survive reset. */
    private static final String[] EFFECTS = {STICKER, HOT_STICKER, FESTIVAL_STICKER, CUTE_STICKER, EXPRESSION, MASK,
            PORTRAIT, ATMOSPHERE, GREEN_SCREEN, WATERMARK};

    /** Skin and shape values, in the order they are pushed into the SDK. */
    private static final String[] VALUES = {"whiteness", "blurriness", "preciseness", "rosiness", "clearness",
            "brightness", "eyeEnlarging", "cheekThinning", "cheekNarrowing", "cheekboneThinning",
            "jawboneThinning", "templeEnlarging", "headLessening", "faceLessening", "chinTrimming",
            "philtrumTrimming", "foreheadTrimming", "eyeSpacing", "eyeCornerTrimming", "eyeCornerEnlarging",
            "noseEnlarging", "noseThinning", "noseApexLessening", "noseRootEnlarging", "mouthTrimming",
            "mouthSmiling", "darkCircleRemoving"};

    /** A fresh or reset config is the standard preset at full strength. */
    private static final Map<String, Integer> DEFAULTS = presetValues(BeautyPreset.STANDARD_DEFAULT, 1f);

    /**
     * Created eagerly with no preferences or SDK, so every method that touches prefs or sdk throws
     * NullPointerException until init has run.
     */
    private static final BeautyConfig instance = new BeautyConfig();

    private SharedPreferences prefs;
    private MtSDK sdk;
    /**
     * The application context, kept so the singleton holds no Activity. Reset hands it to apply to
     * resolve the filter name.
     */
    private Context context;

    public static BeautyConfig getInstance() {
        return instance;
    }

    public void init(Context context, MtSDK sdk) {
        // Calling init again replaces the SDK and context but opens the same preferences file, so
        // saved values carry over.
        this.context = context.getApplicationContext();
        this.sdk = sdk;
        prefs = this.context.getSharedPreferences("beauty_config", Context.MODE_PRIVATE);
    }

    /**
     * Pushes the saved state into the SDK. Before init there is no SDK and this throws
     * NullPointerException.
     */
    public void apply(Context context) {
        // The switches go first, then the skin and shape values in VALUES order, then the filter,
        // the effects and the watermark.
        sdk.setFaceBeautyEnable(isFaceBeautyEnabled());
        sdk.setFaceShapeEnable(isFaceShapeEnabled());
        // Keys absent from the preset map, such as preciseness or templeEnlarging, read as 0 until
        // set.
        for (String key : VALUES) {
            push(key, getValue(key));
        }
        // The stored index must lie within BeautyFilter.values(), or this throws
        // ArrayIndexOutOfBoundsException. An empty filter name is sent with strength 0. Any other
        // name is sent with the strength saved under it, or 100 if none is saved.
        String filterName = BeautyFilter.values()[getFilterIndex()].getName(context);
        sdk.setBeautyFilterName(filterName, filterName.isEmpty() ? 0 : getBeautyFilterValue(filterName));
        // Only the shared sticker name is pushed; the hot, festival and cute positions only mark
        // the selection in their tabs.
        sdk.setDynamicStickerName(prefs.getString(STICKER, ""));
        sdk.setExpressionRecreationName(prefs.getString(EXPRESSION, ""));
        sdk.setMaskName(prefs.getString(MASK, ""));
        sdk.setPortraitName(prefs.getString(PORTRAIT, ""));
        sdk.setAtmosphereItemName(prefs.getString(ATMOSPHERE, ""));
        sdk.setGreenScreenName(prefs.getString(GREEN_SCREEN, ""));
        String watermark = prefs.getString(WATERMARK, "");
        if (watermark.isEmpty()) {
            sdk.setWatermark("", 0, 0, 0);
        } else {
            // The stored text must be a WatermarkType constant name, or valueOf throws
            // IllegalArgumentException; saveWatermark is the writer that stores it.
            WatermarkType type = WatermarkType.valueOf(watermark);
            sdk.setWatermark(type.getName(), type.getPosX(), type.getPosY(), type.getSize());
        }
    }

    /**
     * Back to the defaults: every beauty setting is dropped, the effect choices and the version stay.
     */
    public void reset() {
        SharedPreferences.Editor editor = prefs.edit();
        // getAll gives the keys as they stand now. Removals collect in the editor and land
        // together at editor.apply.
        for (String key : prefs.getAll().keySet()) {
            // Effect keys match by prefix, so hotStickerPosition and watermark stay. The
            // whiteness, filterIndex, faceBeautyEnabled and resetEnabled keys and every
            // beautyFilter_ key are removed.
            if (!key.equals(VERSION) && !isEffect(key)) {
                editor.remove(key);
            }
        }
        editor.apply();
        // SharedPreferences updates its in-memory copy at editor.apply, so this call reads the
        // removed keys as absent. Values come back from DEFAULTS, the filter index is 0, strengths
        // are 100 and both switches are on.
        apply(context);
    }

    /**
     * Stores the preset's values scaled by strength (0..1) and pushes them into the SDK, together
     * with the preset's filter.
     */
    public void applyPreset(BeautyPreset preset, float strength) {
        SharedPreferences.Editor editor = prefs.edit();
        Map<String, Integer> values = presetValues(preset, strength);
        for (String key : VALUES) {
            // Keys the preset doesn't set are stored as 0 rather than removed. Values truncate
            // toward zero: a preset field of 45 at strength 0.5 gives 22.
            int value = values.containsKey(key) ? values.get(key) : 0;
            editor.putInt(key, value);
            push(key, value);
        }
        // Scaled the same way as the sliders; at strength 1 it is the preset's intensity
        // unchanged.
        int filterValue = (int) (preset.filterIntensity * strength);
        // The strength is saved under the preset's filter name, but the filter index is left
        // alone, so a later apply uses whichever filter the index names. This apply also commits
        // the slider values, since they share the editor.
        editor.putInt("beautyFilter_" + preset.filterName, filterValue).apply();
        sdk.setBeautyFilterName(preset.filterName, filterValue);
    }

    /** The preset fields that have a slider of their own. */
    private static Map<String, Integer> presetValues(BeautyPreset preset, float strength) {
        // Looked up by key only; the order in which values reach the SDK comes from VALUES.
        Map<String, Integer> values = new LinkedHashMap<>();
        // Preset fields map to keys by this code, not by name: contrast feeds clearness,
        // saturation feeds brightness, chinSlim feeds jawboneThinning and jaw feeds chinTrimming.
        values.put("whiteness", (int) (preset.whiten * strength));
        values.put("blurriness", (int) (preset.smooth * strength));
        values.put("rosiness", (int) (preset.rosy * strength));
        values.put("clearness", (int) (preset.contrast * strength));
        values.put("brightness", (int) (preset.saturation * strength));
        values.put("eyeEnlarging", (int) (preset.eyeSize * strength));
        values.put("cheekThinning", (int) (preset.faceSlim * strength));
        values.put("cheekboneThinning", (int) (preset.cheek * strength));
        values.put("jawboneThinning", (int) (preset.chinSlim * strength));
        values.put("chinTrimming", (int) (preset.jaw * strength));
        values.put("foreheadTrimming", (int) (preset.forehead * strength));
        values.put("eyeSpacing", (int) (preset.eyeDistance * strength));
        values.put("eyeCornerEnlarging", (int) (preset.eyeBright * strength));
        values.put("noseEnlarging", (int) (preset.nose * strength));
        values.put("noseThinning", (int) (preset.noseSlim * strength));
        values.put("mouthTrimming", (int) (preset.mouth * strength));
        values.put("mouthSmiling", (int) (preset.lip * strength));
        values.put("darkCircleRemoving", (int) (preset.shadow * strength));
        return values;
    }

    /**
     * A prefix match, so any key that begins with an effect name counts, including the name key
     * itself and its Position key.
     */
    private static boolean isEffect(String key) {
        for (String effect : EFFECTS) {
            if (key.startsWith(effect)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An absent key falls back to its DEFAULTS entry, or to 0 for a key DEFAULTS doesn't hold.
     */
    private int getValue(String key) {
        return prefs.getInt(key, DEFAULTS.containsKey(key) ? DEFAULTS.get(key) : 0);
    }

    /**
     * Saves only; the SDK keeps its old value until apply runs.
     */
    private void setValue(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * A key with no case here is ignored, so a key added to VALUES needs its own case too.
     */
    private void push(String key, int value) {
        switch (key) {
            case "whiteness":
                sdk.setWhitenessValue(value);
                break;
            case "blurriness":
                sdk.setBlurrinessValue(value);
                break;
            case "preciseness":
                sdk.setPrecisenessValue(value);
                break;
            case "rosiness":
                sdk.setRosinessValue(value);
                break;
            case "clearness":
                sdk.setClearnessValue(value);
                break;
            case "brightness":
                sdk.setBrightnessValue(value);
                break;
            case "eyeEnlarging":
                sdk.setEyeEnlargingValue(value);
                break;
            case "cheekThinning":
                sdk.setCheekThinningValue(value);
                break;
            case "cheekNarrowing":
                sdk.setCheekNarrowingValue(value);
                break;
            case "cheekboneThinning":
                sdk.setCheekboneThinningValue(value);
                break;
            case "jawboneThinning":
                sdk.setJawboneThinningValue(value);
                break;
            case "templeEnlarging":
                sdk.setTempleEnlargingValue(value);
                break;
            case "headLessening":
                sdk.setHeadLesseningValue(value);
                break;
            case "faceLessening":
                sdk.setFaceLesseningValue(value);
                break;
            case "chinTrimming":
                sdk.setChinTrimmingValue(value);
                break;
            case "philtrumTrimming":
                sdk.setPhiltrumTrimmingValue(value);
                break;
            case "foreheadTrimming":
                sdk.setForeheadTrimmingValue(value);
                break;
            // The key and SDK setter names differ here and at mouthSmiling; these cases fix the
            // pairing.
            case "eyeSpacing":
                sdk.setEyeSpacingTrimmingValue(value);
                break;
            case "eyeCornerTrimming":
                sdk.setEyeCornerTrimmingValue(value);
                break;
            case "eyeCornerEnlarging":
                sdk.setEyeCornerEnlargingValue(value);
                break;
            case "noseEnlarging":
                sdk.setNoseEnlargingValue(value);
                break;
            case "noseThinning":
                sdk.setNoseThinningValue(value);
                break;
            case "noseApexLessening":
                sdk.setNoseApexLesseningValue(value);
                break;
            case "noseRootEnlarging":
                sdk.setNoseRootEnlargingValue(value);
                break;
            case "mouthTrimming":
                sdk.setMouthTrimmingValue(value);
                break;
            case "mouthSmiling":
                sdk.setMouthSmilingEnlargingValue(value);
                break;
            case "darkCircleRemoving":
                sdk.setDarkCircleRemovingValue(value);
                break;
        }
    }

    /**
     * Name and position are written in one edit, so the two are committed together.
     */
    private void setEffect(String effect, String name, int position) {
        prefs.edit().putString(effect, name).putInt(effect + "Position", position).apply();
    }

    /**
     * -1 means no item is chosen in that tab.
     */
    private int getPosition(String effect) {
        return prefs.getInt(effect + "Position", -1);
    }

    /**
     * Changes only the tab's position, not the name that apply pushes.
     */
    private void setPosition(String effect, int position) {
        prefs.edit().putInt(effect + "Position", position).apply();
    }

    public String getVersion() {
        // Empty until setVersion has run.
        return prefs.getString(VERSION, "");
    }

    public void setVersion(String version) {
        prefs.edit().putString(VERSION, version).apply();
    }

    public boolean isFaceBeautyEnabled() {
        return prefs.getBoolean(FACE_BEAUTY_ENABLED, true);
    }

    public void setFaceBeautyEnabled(boolean enabled) {
        prefs.edit().putBoolean(FACE_BEAUTY_ENABLED, enabled).apply();
    }

    public boolean isFaceShapeEnabled() {
        return prefs.getBoolean(FACE_SHAPE_ENABLED, true);
    }

    public void setFaceShapeEnabled(boolean enabled) {
        prefs.edit().putBoolean(FACE_SHAPE_ENABLED, enabled).apply();
    }

    public boolean isResetEnabled() {
        // Off by default, and reset doesn't keep it.
        return prefs.getBoolean(RESET_ENABLED, false);
    }

    public void setResetEnabled(boolean enabled) {
        prefs.edit().putBoolean(RESET_ENABLED, enabled).apply();
    }

    /** Index into BeautyFilter.values(). */
    public int getFilterIndex() {
        // Defaults to 0, the first BeautyFilter constant.
        return prefs.getInt(FILTER_INDEX, 0);
    }

    public void setFilterIndex(int index) {
        prefs.edit().putInt(FILTER_INDEX, index).apply();
    }

    /**
     * Each filter name has its own strength entry, so switching filters keeps each filter's
     * strength. These entries, and the effect and tone entries below, default to 100 and are
     * removed by reset.
     */
    public int getBeautyFilterValue(String name) {
        return prefs.getInt("beautyFilter_" + name, 100);
    }

    public void setBeautyFilterValue(String name, int value) {
        setValue("beautyFilter_" + name, value);
    }

    /**
     * Saved only; apply doesn't push effect or tone filter strengths.
     */
    public int getEffectFilterValue(String key) {
        return prefs.getInt("effectFilter_" + key, 100);
    }

    public void setEffectFilterValue(String key, int value) {
        setValue("effectFilter_" + key, value);
    }

    public int getToneFilterValue(String key) {
        return prefs.getInt("toneFilter_" + key, 100);
    }

    public void setToneFilterValue(String key, int value) {
        setValue("toneFilter_" + key, value);
    }

    /** Index into QuickBeautyItem.values(). */
    public int getQuickBeautyIndex() {
        // 0 by default, and removed by reset like every other non-effect key.
        return prefs.getInt(QUICK_BEAUTY_INDEX, 0);
    }

    public void setQuickBeautyIndex(int index) {
        prefs.edit().putInt(QUICK_BEAUTY_INDEX, index).apply();
    }

    /**
     * Each preset name keeps its own strength.
     */
    public int getQuickBeautyValue(String presetName) {
        return prefs.getInt("quickBeauty_" + presetName, 100);
    }

    public void setQuickBeautyValue(String presetName, int value) {
        setValue("quickBeauty_" + presetName, value);
    }

    /** The dynamic sticker applied, shared by the hot, festival and cute tabs. */
    public void setStickerName(String name) {
        // Writes only the name; each tab's selection is stored separately through its position
        // setter.
        prefs.edit().putString(STICKER, name).apply();
    }

    public int getHotStickerPosition() {
        return getPosition(HOT_STICKER);
    }

    public void setHotStickerPosition(int position) {
        setPosition(HOT_STICKER, position);
    }

    public int getFestivalStickerPosition() {
        return getPosition(FESTIVAL_STICKER);
    }

    public void setFestivalStickerPosition(int position) {
        setPosition(FESTIVAL_STICKER, position);
    }

    public int getCuteStickerPosition() {
        return getPosition(CUTE_STICKER);
    }

    public void setCuteStickerPosition(int position) {
        setPosition(CUTE_STICKER, position);
    }

    public int getExpressionPosition() {
        return getPosition(EXPRESSION);
    }

    public void setExpression(String name, int position) {
        setEffect(EXPRESSION, name, position);
    }

    public int getMaskPosition() {
        return getPosition(MASK);
    }

    public void setMask(String name, int position) {
        setEffect(MASK, name, position);
    }

    public int getPortraitPosition() {
        return getPosition(PORTRAIT);
    }

    public void setPortrait(String name, int position) {
        setEffect(PORTRAIT, name, position);
    }

    public int getAtmospherePosition() {
        return getPosition(ATMOSPHERE);
    }

    public void setAtmosphere(String name, int position) {
        setEffect(ATMOSPHERE, name, position);
    }

    public int getGreenScreenPosition() {
        return getPosition(GREEN_SCREEN);
    }

    public String getGreenScreenName() {
        // The same entry that apply pushes through setGreenScreenName.
        return prefs.getString(GREEN_SCREEN, "");
    }

    public void setGreenScreen(String name, int position) {
        setEffect(GREEN_SCREEN, name, position);
    }

    public int getWatermarkPosition() {
        return getPosition(WATERMARK);
    }

    /** The name is the WatermarkType constant's name. */
    public void saveWatermark(String name, int position) {
        setEffect(WATERMARK, name, position);
    }

    /**
     * Each getter reads through getValue, so an unset key returns its default, and each setter
     * only saves.
     */
    public int getWhiteness() {
        return getValue("whiteness");
    }

    public void setWhiteness(int value) {
        setValue("whiteness", value);
    }

    public int getBlurriness() {
        return getValue("blurriness");
    }

    public void setBlurriness(int value) {
        setValue("blurriness", value);
    }

    public int getPreciseness() {
        return getValue("preciseness");
    }

    public void setPreciseness(int value) {
        setValue("preciseness", value);
    }

    public int getRosiness() {
        return getValue("rosiness");
    }

    public void setRosiness(int value) {
        setValue("rosiness", value);
    }

    public int getClearness() {
        return getValue("clearness");
    }

    public void setClearness(int value) {
        setValue("clearness", value);
    }

    public int getBrightness() {
        return getValue("brightness");
    }

    public void setBrightness(int value) {
        setValue("brightness", value);
    }

    public int getEyeEnlarging() {
        return getValue("eyeEnlarging");
    }

    public void setEyeEnlarging(int value) {
        setValue("eyeEnlarging", value);
    }

    public int getCheekThinning() {
        return getValue("cheekThinning");
    }

    public void setCheekThinning(int value) {
        setValue("cheekThinning", value);
    }

    public int getCheekNarrowing() {
        return getValue("cheekNarrowing");
    }

    public void setCheekNarrowing(int value) {
        setValue("cheekNarrowing", value);
    }

    public int getCheekboneThinning() {
        return getValue("cheekboneThinning");
    }

    public void setCheekboneThinning(int value) {
        setValue("cheekboneThinning", value);
    }

    public int getJawboneThinning() {
        return getValue("jawboneThinning");
    }

    public void setJawboneThinning(int value) {
        setValue("jawboneThinning", value);
    }

    public int getTempleEnlarging() {
        return getValue("templeEnlarging");
    }

    public void setTempleEnlarging(int value) {
        setValue("templeEnlarging", value);
    }

    public int getHeadLessening() {
        return getValue("headLessening");
    }

    public void setHeadLessening(int value) {
        setValue("headLessening", value);
    }

    public int getFaceLessening() {
        return getValue("faceLessening");
    }

    public void setFaceLessening(int value) {
        setValue("faceLessening", value);
    }

    public int getChinTrimming() {
        return getValue("chinTrimming");
    }

    public void setChinTrimming(int value) {
        setValue("chinTrimming", value);
    }

    public int getPhiltrumTrimming() {
        return getValue("philtrumTrimming");
    }

    public void setPhiltrumTrimming(int value) {
        setValue("philtrumTrimming", value);
    }

    public int getForeheadTrimming() {
        return getValue("foreheadTrimming");
    }

    public void setForeheadTrimming(int value) {
        setValue("foreheadTrimming", value);
    }

    public int getEyeSpacing() {
        return getValue("eyeSpacing");
    }

    public void setEyeSpacing(int value) {
        setValue("eyeSpacing", value);
    }

    public int getEyeCornerTrimming() {
        return getValue("eyeCornerTrimming");
    }

    public void setEyeCornerTrimming(int value) {
        setValue("eyeCornerTrimming", value);
    }

    public int getEyeCornerEnlarging() {
        return getValue("eyeCornerEnlarging");
    }

    public void setEyeCornerEnlarging(int value) {
        setValue("eyeCornerEnlarging", value);
    }

    public int getNoseEnlarging() {
        return getValue("noseEnlarging");
    }

    public void setNoseEnlarging(int value) {
        setValue("noseEnlarging", value);
    }

    public int getNoseThinning() {
        return getValue("noseThinning");
    }

    public void setNoseThinning(int value) {
        setValue("noseThinning", value);
    }

    public int getNoseApexLessening() {
        return getValue("noseApexLessening");
    }

    public void setNoseApexLessening(int value) {
        setValue("noseApexLessening", value);
    }

    public int getNoseRootEnlarging() {
        return getValue("noseRootEnlarging");
    }

    public void setNoseRootEnlarging(int value) {
        setValue("noseRootEnlarging", value);
    }

    public int getMouthTrimming() {
        return getValue("mouthTrimming");
    }

    public void setMouthTrimming(int value) {
        setValue("mouthTrimming", value);
    }

    public int getMouthSmiling() {
        return getValue("mouthSmiling");
    }

    public void setMouthSmiling(int value) {
        setValue("mouthSmiling", value);
    }

    public int getDarkCircleRemoving() {
        return getValue("darkCircleRemoving");
    }

    public void setDarkCircleRemoving(int value) {
        setValue("darkCircleRemoving", value);
    }
}
