/*
 * DEBUG is a compile-time false, so javac copies its value into referencing classes.
 */
package com.talrevio.resources;

public final class BuildFlags {
    public static final boolean DEBUG = false;
}
