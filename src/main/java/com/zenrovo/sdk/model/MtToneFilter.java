/*
 * Ids are ordinals: NO_TONE_FILTER is 0 and LUCENCY_TONE_FILTER is 7, so the constant order
 * matters.
 */
package com.zenrovo.sdk.model;

/**
 * Tone filters of the native renderer.
 */
public enum MtToneFilter {
    NO_TONE_FILTER, LIGHT_EXPOSURE_TONE_FILTER, HIGHLIGHT_TONE_FILTER, GRAY_TONE_FILTER,
    AMERICAN_TONE_FILTER, BURLYWOOD_TONE_FILTER, LOW_KEY_TONE_FILTER, LUCENCY_TONE_FILTER;

    /** The id the native renderer knows this value by. */
    public int getValue() {
        return ordinal();
    }
}
