/*
 * Each id is the ordinal: NO_MAGIC_FILTER is 0 and ILLUSION_VIGNETTE_MAGIC_FILTER is 10, so
 * reordering changes what the renderer receives.
 */
package com.zenrovo.sdk.model;

/**
 * Magic filters of the native renderer.
 */
public enum MtMagicFilter {
    NO_MAGIC_FILTER, RHYTHM_SPLIT_MAGIC_FILTER, VIRTUAL_MIRROR_MAGIC_FILTER, BLACK_WHITE_MAGIC_FILTER,
    GRID_VIEW_MAGIC_FILTER, FOUR_SCREEN_MAGIC_FILTER, DRUMBEAT_WAVE_MAGIC_FILTER, ANGEL_LIGHT_MAGIC_FILTER,
    COLOR_DANCE_MAGIC_FILTER, FLASH_BURR_MAGIC_FILTER, ILLUSION_VIGNETTE_MAGIC_FILTER;

    /** The id the native renderer knows this value by. */
    public int getValue() {
        return ordinal();
    }
}
