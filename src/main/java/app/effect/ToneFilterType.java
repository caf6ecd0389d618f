/*
 * Lists the tone filters, each tying a label string, a key string, an SDK tone filter value and an
 * icon drawable, all given as resource ids. Callers resolve the strings and icon through a Context
 * and pass getFilter to the SDK. NO_FILTER comes first, so it has ordinal 0.
 */
package app.effect;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.zenrovo.sdk.model.MtToneFilter;

import app.R;

/**
 * 色调类型
 */
public enum ToneFilterType {
    /**
     * Uses R.string.none for both label and key, so getKeyName and getLabel return the same text
     * for this constant.
     */
    NO_FILTER(R.string.none, R.string.none, MtToneFilter.NO_TONE_FILTER,
            R.drawable.icon_tone_none),
    LIGHT_EXPOSURE(R.string.tone_light_exposure, R.string.tone_key_light_exposure,
            MtToneFilter.LIGHT_EXPOSURE_TONE_FILTER,
            R.drawable.icon_tone_light_exposure),
    HIGHLIGHT(R.string.tone_highlight, R.string.tone_key_highlight, MtToneFilter.HIGHLIGHT_TONE_FILTER,
            R.drawable.icon_tone_highlight),
    GRAY(R.string.tone_gray, R.string.tone_key_gray, MtToneFilter.GRAY_TONE_FILTER,
            R.drawable.icon_tone_gray),
    AMERICAN(R.string.tone_american, R.string.tone_key_american, MtToneFilter.AMERICAN_TONE_FILTER,
            R.drawable.icon_tone_american),
    BURLY_WOOD(R.string.tone_burly_wood, R.string.tone_key_burly_wood, MtToneFilter.BURLYWOOD_TONE_FILTER,
            R.drawable.icon_tone_burly_wood),
    LOW_KEY(R.string.tone_low_key, R.string.tone_key_low_key, MtToneFilter.LOW_KEY_TONE_FILTER,
            R.drawable.icon_tone_low_key),
    LUCENCY(R.string.tone_lucency, R.string.tone_key_lucency, MtToneFilter.LUCENCY_TONE_FILTER,
            R.drawable.icon_tone_lucency)
    ;

    private int nameRes, keyRes;
    private MtToneFilter filter;
    private int iconRes;

    private ToneFilterType(int nameRes, int keyRes, MtToneFilter filter, int iconRes) {
        this.nameRes = nameRes;
        this.keyRes = keyRes;
        this.filter = filter;
        this.iconRes = iconRes;
    }

    public MtToneFilter getFilter() {
        return filter;
    }

    public String getLabel(Context context) {
        return context.getResources().getString(nameRes);
    }

    /**
     * Resolves keyRes against the given context on each call. Every constant after NO_FILTER has a
     * key resource separate from its label.
     */
    public String getKeyName(Context context) {
        return context.getResources().getString(keyRes);
    }

    public Drawable getIcon(Context context) {
        return context.getResources().getDrawable(iconRes);
    }

}
