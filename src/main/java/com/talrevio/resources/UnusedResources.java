/*
 * Declares no members; javac still supplies a public no-argument constructor.
 */
package com.talrevio.resources;

public final class UnusedResources {
}
