/*
 * Lists the face reshaping options, binding each to a label string, an icon drawable and an
 * integer level. Labels and icons are resolved from a Context when asked. The level is returned
 * exactly as stored, and the declaration order is the order that values() yields.
 */
package app.effect;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.R;

// [美型滤镜] 枚举
public enum FaceReshape {
    EYE_ENLARGING(R.string.eye_enlarging, R.drawable.icon_eye_magnifying, 1),
    CHEEK_THINNING(R.string.cheek_thinning, R.drawable.icon_chin_slimming, 2),
    CHEEK_NARROWING(R.string.cheek_narrowing, R.drawable.icon_face_narrowing, 1),
    CHEEK_BONE_THINNING(R.string.cheek_bone_thinning, R.drawable.icon_cheek_bone_thinning, 1),
    JAW_BONE_THINNING(R.string.jaw_bone_thinning, R.drawable.icon_jaw_bone_thinning, 1),
    TEMPLE_ENLARGING(R.string.temple_enlarging, R.drawable.icon_temple_enlarging, 1),
    HEAD_LESSENING(R.string.head_lessening, R.drawable.icon_head_lessening, 1),
    FACE_LESSENING(R.string.face_lessening, R.drawable.icon_face_lessening, 1),
    CHIN_TRIMMING(R.string.chin_trimming, R.drawable.icon_jaw_transforming, 1),
    PHILTRUM_TRIMMING(R.string.philtrum_trimming, R.drawable.icon_philtrum_trimming, 1),
    FOREHEAD_TRIMMING(R.string.forehead_trimming, R.drawable.icon_forehead_transforming, 2),
    EYE_SPACING(R.string.eye_sapcing, R.drawable.icon_eye_spacing, 1),
    EYE_CORNER_TRIMMING(R.string.eye_corner_trimming, R.drawable.icon_eye_corner_trimming, 1),
    EYE_CORNER_ENLARGING(R.string.eye_corner_enlarging, R.drawable.icon_eye_corner_enlarging, 2),
    NOSE_ENLARGING(R.string.nose_enlarging, R.drawable.icon_nose_elongating, 1),
    NOSE_THINNING(R.string.nose_thinning, R.drawable.icon_nose_minifying, 1),
    NOSE_APEX_LESSENING(R.string.nose_apex_lessening, R.drawable.icon_nose_apex_lessening, 1),
    NOSE_ROOT_ENLARGING(R.string.nose_root_enlarging, R.drawable.icon_nose_root_enlarging, 2),
    MOUTH_TRIMMING(R.string.mouth_trimming, R.drawable.icon_mouth_trimming, 1),
    MOUTH_SMILING(R.string.mouth_smiling, R.drawable.icon_mouth_smiling, 2),
    DARK_CIRCLE(R.string.undereye_circles, R.drawable.icon_undereye_circles, 1);

    private int nameRes;
    private int iconRes;
    private int level;

    /**
     * Takes label, icon, then level. The constants use levels 1 and 2: five use 2 (CHEEK_THINNING,
     * FOREHEAD_TRIMMING, EYE_CORNER_ENLARGING, NOSE_ROOT_ENLARGING, MOUTH_SMILING) and the other
     * sixteen use 1.
     */
    FaceReshape(int nameRes, int iconRes, int level) {
        this.nameRes = nameRes;
        this.iconRes = iconRes;
        this.level = level;
    }

    public Drawable getIcon(Context context) {
        return context.getResources().getDrawable(iconRes);
    }

    /**
     * Reads nameRes; for example, EYE_SPACING resolves R.string.eye_sapcing.
     */
    public String getLabel(Context context) {
        return context.getResources().getString(nameRes);
    }

    /**
     * The enum attaches no range check or meaning to this int, so whatever the constructor
     * received comes back unchanged.
     */
    public int getLevel() {
        return level;
    }
}
