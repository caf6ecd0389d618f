/*
 * The renderer id is the ordinal, so reordering or inserting constants changes which style each id
 * selects.
 */
package com.zenrovo.sdk.model;

/**
 * Quick-beauty styles of the native renderer.
 */
public enum MtBeautyStyle {
    CLASSICS_BEAUTY_STYLE, LOLITA_BEAUTY_STYLE, GODDNESS_BEAUTY_STYLE, INTERNET_CELEBRITY_BEAUTY_STYLE,
    NATURAL_BEAUTY_STYLE, ALMOND_MILK_BEAUTY_STYLE, CARMEL_BEAUTY_STYLE, OIL_PAINTING_BEAUTY_STYLE,
    PEACH_BEAUTY_STYLE, HOLIDAY_BEAUTY_STYLE, LOW_END_BEAUTY_STYLE;

    /** The id the native renderer knows this value by. */
    public int getValue() {
        return ordinal();
    }
}
