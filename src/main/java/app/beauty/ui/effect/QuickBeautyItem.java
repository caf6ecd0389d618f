/*
 * Pairs each quick-beauty choice with a label string, an icon drawable and the BeautyPreset it
 * applies. Declaration order is the order values() returns, so it decides the order of any list
 * built from the constants.
 */
package app.beauty.ui.effect;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.beauty.ui.R;
import app.effect.BeautyPreset;

/**
 * The quick-beauty list: one row per BeautyPreset.
 */
public enum QuickBeautyItem {
    STANDARD(R.string.quick_standard, R.drawable.icon_quick_standard, BeautyPreset.STANDARD_DEFAULT),
    LOLITA(R.string.quick_lolita, R.drawable.icon_quick_lolita, BeautyPreset.LOLITA_DEFAULT),
    GODDESS(R.string.quick_goddess, R.drawable.icon_quick_goddess, BeautyPreset.GODDESS_DEFAULT),
    CELEBRITY(R.string.quick_celebrity, R.drawable.icon_quick_celebrity, BeautyPreset.CELEBRITY_DEFAULT),
    NATURAL(R.string.quick_natural, R.drawable.icon_quick_natural, BeautyPreset.NATURAL_DEFAULT),
    MILK(R.string.quick_milk, R.drawable.icon_quick_milk, BeautyPreset.MILK_DEFAULT),
    CARMEL(R.string.quick_carmel, R.drawable.icon_quick_carmel, BeautyPreset.CARMEL_DEFAULT),
    PAINTING(R.string.quick_painting, R.drawable.icon_quick_painting, BeautyPreset.PAINTING_DEFAULT),
    NECTARINE(R.string.quick_nectarine, R.drawable.icon_quick_nectarine, BeautyPreset.NECTARINE_DEFAULT),
    HOLIDAY(R.string.quick_holiday, R.drawable.icon_quick_holiday, BeautyPreset.HOLIDAY_DEFAULT),
    LOW_END(R.string.quick_low_end, R.drawable.icon_quick_low_end, BeautyPreset.LOW_END_DEFAULT);

    private final int labelRes;
    private final int iconRes;
    /**
     * The preset this row applies, returned by getKey.
     */
    private final BeautyPreset key;

    QuickBeautyItem(int labelRes, int iconRes, BeautyPreset key) {
        this.labelRes = labelRes;
        this.iconRes = iconRes;
        this.key = key;
    }

    public String getLabel(Context context) {
        // The label is resolved on every call, so it follows the given context's resources.
        return context.getResources().getString(labelRes);
    }

    public Drawable getIcon(Context context) {
        // The icon is loaded from resources on every call. Nothing is cached here.
        return context.getResources().getDrawable(iconRes);
    }

    public BeautyPreset getKey() {
        return key;
    }
}
