/*
 * Lists the funny face filter choices, pairing each label and icon resource with an SDK
 * MtFunnyFilter value. getFilter hands out that value, and the other getters resolve resources
 * from a Context.
 */
package app.effect;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.zenrovo.sdk.model.MtFunnyFilter;

import app.R;

// [搞怪滤镜] 枚举
public enum FunnyFilter {
    NO_FILTER(R.string.none, MtFunnyFilter.NO_FUNNY_FILTER, R.drawable.icon_funny_none),
    ALIEN(R.string.funny_alien, MtFunnyFilter.ALIEN_FUNNY_FILTER, R.drawable.icon_funny_alien),
    BIG_NOSE(R.string.funny_big_nose, MtFunnyFilter.BIG_NOSE_FUNNY_FILTER, R.drawable.icon_funny_bignose),
    BIG_MOUTH(R.string.funny_big_mouth, MtFunnyFilter.BIG_MOUTH_FUNNY_FILTER, R.drawable.icon_funny_bigmouth),
    SQUARE_FACE(R.string.funny_square_face, MtFunnyFilter.SQUARE_FACE_FUNNY_FILTER, R.drawable.icon_funny_square_face),
    BIG_HEAD(R.string.funny_big_head, MtFunnyFilter.BIG_HEAD_FUNNY_FILTER, R.drawable.icon_funny_bighead),
    PLUMP_FACE(R.string.funny_plump_face, MtFunnyFilter.PLUMP_FACE_FUNNY_FILTER, R.drawable.icon_funny_plump_face),
    PEAS_EYES(R.string.funny_peas_eyes, MtFunnyFilter.PEAS_EYES_FUNNY_FILTER, R.drawable.icon_funny_peas_eyes),
    LARGE_FOREHEAD(R.string.funny_large_forehead, MtFunnyFilter.LARGE_FOREHEAD_FUNNY_FILTER, R.drawable.icon_funny_large_forehead),
    ARCH_FACE(R.string.funny_arch_face, MtFunnyFilter.ARCH_FACE_FUNNY_FILTER, R.drawable.icon_funny_arch_face),
    SNAKE_SPIRIT(R.string.funny_snake_spirit_face, MtFunnyFilter.SNAKE_SPIRIT_FUNNY_FILTER, R.drawable.icon_funny_snake_spirit_face);

    private int labelRes;
    private int iconRes;
    private MtFunnyFilter filter;

    /**
     * Order is label, SDK value, icon; ALIEN stores R.string.funny_alien,
     * MtFunnyFilter.ALIEN_FUNNY_FILTER and R.drawable.icon_funny_alien.
     */
    FunnyFilter(int labelRes, MtFunnyFilter filter, int iconRes) {
        this.labelRes = labelRes;
        this.filter = filter;
        this.iconRes = iconRes;
    }

    /**
     * NO_FILTER returns MtFunnyFilter.NO_FUNNY_FILTER, so even the no-filter choice yields a
     * non-null SDK value.
     */
    public MtFunnyFilter getFilter() {
        return filter;
    }

    /**
     * NO_FILTER's label is R.string.none, the same id BeautyFilter and EffectFilter give their
     * NO_FILTER.
     */
    public String getLabel(Context context) {
        return context.getResources().getString(labelRes);
    }

    public Drawable getIcon(Context context) {
        return context.getResources().getDrawable(iconRes);
    }
}
