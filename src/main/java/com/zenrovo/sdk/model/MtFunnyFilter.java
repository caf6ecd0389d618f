/*
 * Each constant's id is its position, starting at 0 for NO_FUNNY_FILTER, so inserting a constant
 * shifts every later id.
 */
package com.zenrovo.sdk.model;

/**
 * Funny (face distortion) filters of the native renderer.
 */
public enum MtFunnyFilter {
    NO_FUNNY_FILTER, ALIEN_FUNNY_FILTER, BIG_NOSE_FUNNY_FILTER, BIG_MOUTH_FUNNY_FILTER,
    SQUARE_FACE_FUNNY_FILTER, BIG_HEAD_FUNNY_FILTER, PLUMP_FACE_FUNNY_FILTER, PEAS_EYES_FUNNY_FILTER,
    LARGE_FOREHEAD_FUNNY_FILTER, ARCH_FACE_FUNNY_FILTER, SNAKE_SPIRIT_FUNNY_FILTER;

    /** The id the native renderer knows this value by. */
    public int getValue() {
        return ordinal();
    }
}
