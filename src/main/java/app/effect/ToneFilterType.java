package app.effect;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.zenrovo.sdk.model.MtToneFilter;

/**
 * 色调类型
 */
public enum ToneFilterType {
    /**
     * NO_FILTER uses the same "none" string for both its label and its key.
     */
    NO_FILTER(app.StringRes.none, app.StringRes.none, MtToneFilter.NO_TONE_FILTER,
            app.DrawableRes.icon_tone_none),
    LIGHT_EXPOSURE(app.StringRes.tone_light_exposure, app.StringRes.tone_key_light_exposure,
            MtToneFilter.LIGHT_EXPOSURE_TONE_FILTER,
            app.DrawableRes.icon_tone_light_exposure),
    /**
     * Every constant carries a display label, a separate key string, the SDK tone filter it
     * selects and an icon resource.
     */
    HIGHLIGHT(app.StringRes.tone_highlight, app.StringRes.tone_key_highlight, MtToneFilter.HIGHLIGHT_TONE_FILTER,
            app.DrawableRes.icon_tone_highlight),
    GRAY(app.StringRes.tone_gray, app.StringRes.tone_key_gray, MtToneFilter.GRAY_TONE_FILTER,
            app.DrawableRes.icon_tone_gray),
    AMERICAN(app.StringRes.tone_american, app.StringRes.tone_key_american, MtToneFilter.AMERICAN_TONE_FILTER,
            app.DrawableRes.icon_tone_american),
    BURLY_WOOD(app.StringRes.tone_burly_wood, app.StringRes.tone_key_burly_wood, MtToneFilter.BURLYWOOD_TONE_FILTER,
            app.DrawableRes.icon_tone_burly_wood),
    LOW_KEY(app.StringRes.tone_low_key, app.StringRes.tone_key_low_key, MtToneFilter.LOW_KEY_TONE_FILTER,
            app.DrawableRes.icon_tone_low_key),
    LUCENCY(app.StringRes.tone_lucency, app.StringRes.tone_key_lucency, MtToneFilter.LUCENCY_TONE_FILTER,
            app.DrawableRes.icon_tone_lucency)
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
     * Returns the key string resource, not the label. Changing or translating the label therefore
     * leaves this value as it is.
     */
    public String getKeyName(Context context) {
        return context.getResources().getString(keyRes);
    }

    /**
     * A new lookup through the context's resources is done on every call.
     */
    public Drawable getIcon(Context context) {
        return context.getResources().getDrawable(iconRes);
    }

}
