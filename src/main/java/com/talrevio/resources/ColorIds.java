/*
 * Holds one compile-time int constant, inlined into any class that reads it.
 */
package com.talrevio.resources;

public final class ColorIds {
    public static final int COLOR_01 = 0x7f0b0000;
}
