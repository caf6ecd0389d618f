/*
 * Single-constant enum, held in AuthResultData's toast field.
 */
package com.zenrovo.sdk.model;

/**
 * Where the licence answer in InitInfo came from.
 */
public enum MtToast {
    NativeToast
}
