/*
 * Holds mutable static fields, so every reader and writer in the process shares a single copy. The
 * values go back to these defaults only when the process restarts.
 */
package app.effect;

/**
 * The filter, preset and hint chosen in the beauty panel, shared by its views for the life of the
 * process.
 */
public class FilterSettings {

    public static String interactionHint = "";

    /** Beauty filter name (BeautyFilter.getName); "" is no filter. */
    public static String filterName = "";

    public static BeautyPreset quickBeauty = BeautyPreset.STANDARD_DEFAULT;

    public static EffectFilter effectFilter = EffectFilter.NO_FILTER;

    public static ToneFilterType toneFilter = ToneFilterType.NO_FILTER;

    /** The quick-beauty preset's filter index. */
    public static int beautyFilterIndex;

    /** Selected rows of the effect, magic, tone and funny filter lists. */
    public static int effectFilterIndex, magicFilterIndex, toneFilterIndex, funnyFilterIndex;
}
