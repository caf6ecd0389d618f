/*
 * Lists the magic filters shown to the user, each tying a label string resource, an SDK magic
 * filter value and an icon drawable resource. UI code resolves the label and icon through a
 * Context, while getFilter hands the SDK value on. NO_FILTER is declared first, so it has ordinal
 * 0 and leads values().
 */
package app.effect;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.zenrovo.sdk.model.MtMagicFilter;

import app.R;

/**
 * 魔法滤镜类型
 */
public enum MagicFilterType {
    NO_FILTER(R.string.none, MtMagicFilter.NO_MAGIC_FILTER, R.drawable.icon_magic_none),
	RHYTHM_SPLIT(R.string.magic_rhythm_split, MtMagicFilter.RHYTHM_SPLIT_MAGIC_FILTER, R.drawable.icon_magic_rhythm_split),
	VIRTUAL_MIRROR(R.string.magic_virtual_mirror, MtMagicFilter.VIRTUAL_MIRROR_MAGIC_FILTER, R.drawable.icon_magic_virtual_mirror),
	BLACK_WHITE(R.string.magic_black_white, MtMagicFilter.BLACK_WHITE_MAGIC_FILTER, R.drawable.icon_magic_black_white),
	GRID_VIEW(R.string.magic_grid_view, MtMagicFilter.GRID_VIEW_MAGIC_FILTER, R.drawable.icon_magic_grid_view),
	FOUR_SCREEN(R.string.magic_four_screen, MtMagicFilter.FOUR_SCREEN_MAGIC_FILTER, R.drawable.icon_magic_four_screen),
	DUMP_BEAT_WAVE(R.string.magic_dump_beat_wave, MtMagicFilter.DRUMBEAT_WAVE_MAGIC_FILTER, R.drawable.icon_magic_dump_beat_wave),
	ANGEL_LIGHT(R.string.magic_angel_light, MtMagicFilter.ANGEL_LIGHT_MAGIC_FILTER, R.drawable.icon_magic_angel_light),
	COLOR_DANCE(R.string.magic_color_dance, MtMagicFilter.COLOR_DANCE_MAGIC_FILTER, R.drawable.icon_magic_color_dance),
	FLASH_BURR(R.string.magic_flash_burr, MtMagicFilter.FLASH_BURR_MAGIC_FILTER, R.drawable.icon_magic_flash_burr),
	ILLUSION_VIGNETTE(R.string.magic_illusion_vignette, MtMagicFilter.ILLUSION_VIGNETTE_MAGIC_FILTER, R.drawable.icon_magic_illusion_vignette)
	;

    /**
     * These are resource ids, not text; they are resolved only when getLabel or getIcon is called.
     */
    private int nameRes;
	private MtMagicFilter filter;
	private int iconRes;
	
	private MagicFilterType(int nameRes, MtMagicFilter filter, int iconRes) {
		this.nameRes = nameRes;
		this.filter = filter;
		this.iconRes = iconRes;
	}
	
	public MtMagicFilter getFilter() {
		return filter;
	}

	/**
	 * Looks the string up on each call in the given context's resources, so the text follows that
	 * context's locale.
	 */
	public String getLabel(Context context) {
		return context.getResources().getString(nameRes);
	}
	
	public Drawable getIcon(Context context) {
		return context.getResources().getDrawable(iconRes);
	}

	
}
