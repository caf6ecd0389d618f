/*
 * Lists the beauty filter choices, tying a title string, a name string and an icon drawable to
 * each constant. Nothing is cached, so each getter resolves its resource from the given Context on
 * every call.
 */
package app.effect;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.R;

// [美颜滤镜] 枚举
public enum BeautyFilter {
    NO_FILTER(R.string.none, R.string.name_none, R.drawable.mt_nobeautyfilter_icon),
    CHUNZHEN(R.string.chunzhen, R.string.name_chunzhen, R.drawable.mt_chunzhen_icon),
    WHITE(R.string.white, R.string.name_white, R.drawable.mt_white_icon),
    QINGXIN(R.string.qingxin, R.string.name_qingxin, R.drawable.mt_qingxin_icon),
    ROMANTIC(R.string.romantic, R.string.name_romantic, R.drawable.mt_langman_icon),
    RIXI(R.string.rixi, R.string.name_rixi, R.drawable.mt_rixi_icon),
    QINGLIANG(R.string.qingliang, R.string.name_qingliang, R.drawable.mt_qingliang_icon),
    BAILAN(R.string.bailan, R.string.name_bailan, R.drawable.mt_bailan_icon),
    LANDIAO(R.string.landiao, R.string.name_landiao, R.drawable.mt_landiao_icon),
    CHAOTUO(R.string.chaotuo, R.string.name_chaotuo, R.drawable.mt_chaotuo_icon),
    FENNEN(R.string.fennen, R.string.name_fennen, R.drawable.mt_fennen_icon),
    STANDARD(R.string.standard_filter, R.string.name_standard_filter, R.drawable.mt_biaozhun_icon),
    HUAIJIU(R.string.huaijiu, R.string.name_huaijiu, R.drawable.mt_huaijiu_icon),
    WEIMEI(R.string.weimei, R.string.name_weimei, R.drawable.mt_weimei_icon),
    XIANGFEN(R.string.xiangfen, R.string.name_xiangfen, R.drawable.mt_xiangfen_icon),
    YINGHONG(R.string.yinghong, R.string.name_yinghong, R.drawable.mt_yinghong_icon),
    YUANQI(R.string.yuanqi, R.string.name_yuanqi, R.drawable.mt_yuanqi_icon),
    YUNSHANG(R.string.yunshang, R.string.name_yunshang, R.drawable.mt_yunshang_icon);

    private int nameRes;
    private int titleRes;
    private int iconRes;

    /**
     * Arguments come in title, name, icon order, not in field order: CHUNZHEN stores
     * R.string.chunzhen as titleRes and R.string.name_chunzhen as nameRes.
     */
    BeautyFilter(int titleRes, int nameRes, int iconRes) {
        this.titleRes = titleRes;
        this.nameRes = nameRes;
        this.iconRes = iconRes;
    }

    /**
     * Reads nameRes, so NO_FILTER gives R.string.name_none here while getTitle gives
     * R.string.none.
     */
    public String getName(Context context) {
        return context.getResources().getString(nameRes);
    }

    /**
     * Builds the Drawable for iconRes from the Context's resources; an id that does not exist
     * raises Resources.NotFoundException, as getString does in the other getters.
     */
    public Drawable getIcon(Context context) {
        return context.getResources().getDrawable(iconRes);
    }

    public String getTitle(Context context) {
        return context.getResources().getString(titleRes);
    }
}
