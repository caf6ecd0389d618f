/*
 * Ids come from ordinals, as in the other renderer enums.
 */
package com.zenrovo.sdk.model;

/**
 * Pixel buffer formats of the native renderer.
 */
public enum MtPixelsFormat {
    ;

    /** The id the native renderer knows this value by. */
    public int getValue() {
        return ordinal();
    }
}
