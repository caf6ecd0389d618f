/*
 * Holds fixed beauty presets, each pairing an SDK beauty style with 25 integer effect levels and a
 * filter name, intensity and index. The constructor copies each argument into the public field of
 * the same name, so callers pick a constant and read its fields directly. The fields are public
 * and not final, so a write through any reference changes the one shared constant for every later
 * reader.
 */
package app.effect;

import com.zenrovo.sdk.model.MtBeautyStyle;

/**
 * 美颜预设
 */
public enum BeautyPreset {
    /**
     * Arguments are positional and must follow the constructor order. The first row is the style
     * and the five colour values. The second row runs from eyeSize to eyeLash, the third from jaw
     * to lip, and the last from teeth to blush, followed by filter name, intensity and filter
     * index. Shaping values may be negative, for example -10 or -20.
     */
    STANDARD_DEFAULT(MtBeautyStyle.CLASSICS_BEAUTY_STYLE, 70, 70, 40, 60, 0,
            60, 60, 20, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, "", 0, 0),
    /**
     * Read by position, the third row gives jaw 0, cheek 6 and neck -10. The last row ends with
     * filter "fennen" at intensity 40 and index 10.
     */
    LOLITA_DEFAULT(MtBeautyStyle.LOLITA_BEAUTY_STYLE, 70, 50, 40, 60, 0,
            70, 45, 20, 10, 10, 20, 30, 30,
            0, 6, -10, 0, 0, 0, 0, 10,
            20, 20, 10, 30, "fennen", 40, 10),
    GODDESS_DEFAULT(MtBeautyStyle.GODDNESS_BEAUTY_STYLE, 60, 40, 40, 60, 0,
            60, 50, 30, 40, 40, 10, 40, 40,
            10, -10, -10, -8, 0, 0, 10, 30,
            30, 30, -10, 20, "white", 40, 2),
    /**
     * Traced by position, the last row gives teeth 40, skinTone 40, shadow 30 and blush 38, then
     * filter "xiangfen" at intensity 80 with index 14.
     */
    CELEBRITY_DEFAULT(MtBeautyStyle.INTERNET_CELEBRITY_BEAUTY_STYLE, 70, 50, 30, 60, 0,
            70, 60, 40, 50, 50, 30, 50, 50,
            20, -10, -20, -10, 0, 20, 20, 40,
            40, 40, 30, 38, "xiangfen", 80, 14),
    NATURAL_DEFAULT(MtBeautyStyle.NATURAL_BEAUTY_STYLE, 40, 30, 20, 60, 0,
            50, 40, 30, 20, 20, 0, 30, 30,
            6, 0, 0, 0, 0, 0, 0, 20,
            20, 10, 10, 10, "chunzhen", 40, 1),
    /**
     * This preset and the four after it use filter intensity 100, while LOLITA, GODDESS and
     * NATURAL use 40 and CELEBRITY uses 80.
     */
    MILK_DEFAULT(MtBeautyStyle.ALMOND_MILK_BEAUTY_STYLE, 60, 50, 40, 60, 0,
            60, 40, 20, 20, 20, 10, 30, 40,
            0, 0, -10, 0, 0, 0, 0, 10,
            20, 10, 10, 30, "bailan", 100, 7),
    CARMEL_DEFAULT(MtBeautyStyle.CARMEL_BEAUTY_STYLE, 40, 20, 20, 60, 0,
            50, 40, 30, 20, 30, 10, 40, 40,
            10, 0, -6, -10, 0, 0, 6, 10,
            30, 20, 20, 0, "weimei", 100, 13),
    PAINTING_DEFAULT(MtBeautyStyle.OIL_PAINTING_BEAUTY_STYLE, 50, 40, 50, 60, 0,
            60, 50, 30, 30, 40, 20, 40, 40,
            0, -10, -10, -8, 0, 0, 0, 30,
            30, 20, 20, 30, "yunshang", 100, 17),
    NECTARINE_DEFAULT(MtBeautyStyle.PEACH_BEAUTY_STYLE, 60, 50, 60, 60, 0,
            60, 40, 20, 20, 20, 30, 30, 30,
            0, 0, -10, 0, 0, 0, 0, 20,
            30, 20, 10, 20, "chaotuo", 100, 9),
    HOLIDAY_DEFAULT(MtBeautyStyle.HOLIDAY_BEAUTY_STYLE, 50, 50, 40, 60, 0,
            50, 40, 20, 20, 20, 10, 40, 40,
            10, -10, -20, -10, 0, 10, 10, 30,
            40, 30, 20, 20, "yinghong", 100, 15),
    /**
     * All skin values are 0 and only eyeSize and faceSlim are set, both to 70. Like
     * STANDARD_DEFAULT, it passes an empty filter name with zero intensity and filter index.
     */
    LOW_END_DEFAULT(MtBeautyStyle.LOW_END_BEAUTY_STYLE, 0, 0, 0, 0, 0,
            70, 70, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, "", 0, 0);

    public MtBeautyStyle style;
    /**
     * In every constant saturation is 0, and contrast is 60 in all but LOW_END_DEFAULT, where it
     * is 0.
     */
    public int smooth, whiten, rosy, contrast, saturation, eyeSize, faceSlim, chinSlim, noseSlim, forehead;
    public int mouth, eyeBright, eyeLash, jaw, cheek, neck, shoulder, chinLength, eyeDistance, nose;
    public int lip, teeth, skinTone, shadow, blush;
    /**
     * This is non-empty in nine constants, and each of those nine has a different filterIndex.
     */
    public String filterName;
    public int filterIntensity, filterIndex;

    /**
     * All 25 effect values and the last two arguments are int, so two swapped values still
     * compile. The order here must match the rows in each constant and the field order copied
     * below.
     */
    BeautyPreset(MtBeautyStyle style, int smooth, int whiten, int rosy, int contrast,
                 int saturation, int eyeSize, int faceSlim, int chinSlim, int noseSlim, int forehead,
                 int mouth, int eyeBright, int eyeLash, int jaw, int cheek, int neck, int shoulder,
                 int chinLength, int eyeDistance, int nose, int lip, int teeth, int skinTone,
                 int shadow,int blush, String filterName, int filterIntensity, int filterIndex) {
        this.style = style;
        this.smooth = smooth;
        this.whiten = whiten;
        this.rosy = rosy;
        this.contrast = contrast;
        this.saturation = saturation;
        this.eyeSize = eyeSize;
        this.faceSlim = faceSlim;
        this.chinSlim = chinSlim;
        this.noseSlim = noseSlim;
        this.forehead = forehead;
        this.mouth = mouth;
        this.eyeBright = eyeBright;
        this.eyeLash = eyeLash;
        this.jaw = jaw;
        this.cheek = cheek;
        this.neck = neck;
        this.shoulder = shoulder;
        this.chinLength = chinLength;
        this.eyeDistance = eyeDistance;
        this.nose = nose;
        this.lip = lip;
        this.teeth = teeth;
        this.skinTone = skinTone;
        this.shadow = shadow;
        this.blush = blush;
        this.filterName = filterName;
        this.filterIntensity = filterIntensity;
        this.filterIndex = filterIndex;
    }

}
