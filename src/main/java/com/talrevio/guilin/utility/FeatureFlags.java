/*
 * A single global switch, true by default and writable by any code.
 */
package com.talrevio.guilin.utility;

public class FeatureFlags
{
    public static boolean enableFlag = true;
}
