/*
 * Maps each effect filter choice to an SDK MtEffectFilter value plus name, key and icon resources.
 * One constant thus supplies both the text and icon to show and the value getFilter returns.
 */
package app.effect;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.zenrovo.sdk.model.MtEffectFilter;

import app.R;

public enum EffectFilter {
    NO_FILTER(R.string.none, R.string.name_none, MtEffectFilter.NO_FILTER, R.drawable.mt_noeffectfilter_icon),
    KA_TONG(R.string.katong, R.string.key_katong, MtEffectFilter.KA_TONG, R.drawable.mt_katong_icon),
    YOU_HUA(R.string.youhua, R.string.key_youhua, MtEffectFilter.YOU_HUA, R.drawable.mt_youhua_icon),
    SU_MIAO(R.string.sumiao, R.string.key_sumiao, MtEffectFilter.SU_MIAO, R.drawable.mt_sumiao_icon),
    BAN_HUA(R.string.banhua, R.string.key_banhua, MtEffectFilter.BAN_HUA, R.drawable.mt_banhua_icon),
    FU_DIAO(R.string.fudiao, R.string.key_fudiao, MtEffectFilter.FU_DIAO, R.drawable.mt_fudiao_icon),
    MA_SAI_KE(R.string.masaike, R.string.key_masaike, MtEffectFilter.MA_SAI_KE, R.drawable.mt_masaike_icon),
    YUN_DONG(R.string.yundong, R.string.key_yundong, MtEffectFilter.YUN_DONG, R.drawable.mt_yundong_icon),
    JIAO_PIAN(R.string.jiaopian, R.string.key_jiaopian, MtEffectFilter.JIAO_PIAN, R.drawable.mt_jiaopian_icon),
    YUN_YING(R.string.yunying, R.string.key_yunying, MtEffectFilter.YUN_YING, R.drawable.mt_yunying_icon),
    LAO_ZHAO_PIAN(R.string.laozhaopian, R.string.key_laozhaopian, MtEffectFilter.LAO_ZHAO_PIAN, R.drawable.mt_laozhaopian_icon),
    ;

    private int nameRes;
    private int keyRes;
    private int iconRes;
    private MtEffectFilter filter;

    /**
     * Order is name, key, SDK value, icon; KA_TONG stores R.string.katong as nameRes,
     * R.string.key_katong as keyRes and MtEffectFilter.KA_TONG as filter.
     */
    EffectFilter(int nameRes, int keyRes, MtEffectFilter filter, int iconRes) {
        this.nameRes = nameRes;
        this.keyRes = keyRes;
        this.filter = filter;
        this.iconRes = iconRes;
    }

    /**
     * NO_FILTER's key is R.string.name_none, the same id BeautyFilter's NO_FILTER uses as its
     * name.
     */
    public String getKey(Context context) {
        return context.getResources().getString(keyRes);
    }

    public Drawable getIcon(Context context) {
        return context.getResources().getDrawable(iconRes);
    }

    public String getName(Context context) {
        return context.getResources().getString(nameRes);
    }

    /**
     * Needs no Context, unlike the resource getters; each constant returns the MtEffectFilter
     * constant of the same name.
     */
    public MtEffectFilter getFilter() {
        return filter;
    }
}
