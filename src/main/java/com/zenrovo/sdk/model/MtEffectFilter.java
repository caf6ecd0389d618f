/*
 * Renderer ids are ordinals, so the constant order is part of the contract.
 */
package com.zenrovo.sdk.model;

/**
 * Effect (retro) filters of the native renderer.
 */
public enum MtEffectFilter {
    NO_FILTER, KA_TONG, YOU_HUA, SU_MIAO, BAN_HUA, FU_DIAO, MA_SAI_KE, YUN_DONG, JIAO_PIAN, YUN_YING,
    LAO_ZHAO_PIAN;

    /** The id the native renderer knows this value by. */
    public int getValue() {
        return ordinal();
    }
}
