/*
 * Three state codes, 0, 1 and 2. The fields are not final, so any code may reassign them.
 */
package com.talrevio.guilin.utility;

public class StateCodes
{
    public static int stateIdle = 0;
    public static int stateActive = 1;
    public static int stateDone = 2;
}
