/*
 * Unlike the ordinal-based enums, the ids here are the degrees themselves: CLOCKWISE_270 gives
 * 270.
 */
package com.zenrovo.sdk.model;

/**
 * Clockwise rotation of the camera frames handed to the renderer.
 */
public enum MtRotation {
    CLOCKWISE_90(90), CLOCKWISE_270(270);

    private final int value;

    MtRotation(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
