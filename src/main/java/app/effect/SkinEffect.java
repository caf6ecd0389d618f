/*
 * Lists the skin adjustment options, each holding a label string and an icon drawable that are
 * resolved from a Context on request.
 */
package app.effect;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.R;

public enum SkinEffect {

    WHITENESS(R.string.whiteness, R.drawable.icon_whitening),
    BLURRINESS(R.string.blurriness, R.drawable.icon_blemish_removal),
    PRECISE_SKIN(R.string.precise_skin, R.drawable.icon_precise_skin),
    ROSINESS(R.string.rosiness, R.drawable.icon_tenderness),
    CLEARNESS(R.string.clearness, R.drawable.icon_sharpness),
    BRIGHTNESS(R.string.brightness, R.drawable.icon_brightness);

    private int labelRes;
    private int iconRes;

    /**
     * Label comes first, then icon; ROSINESS pairs R.string.rosiness with
     * R.drawable.icon_tenderness, so the label and icon ids need not share a name.
     */
    SkinEffect(int labelRes, int iconRes) {

        this.labelRes = labelRes;
        this.iconRes = iconRes;
    }

    public Drawable getIcon(Context context) {
        return context.getResources().getDrawable(iconRes);
    }

    public String getLabel(Context context) {
        return context.getResources().getString(labelRes);
    }
}
