/*
 * Process-wide mutable login state: the current cookie string and whether a login has succeeded.
 */
package com.dorsabex.ticket.constants;

public class AppState {
    public static String currentCookie = "";
    public static boolean loggedIn = false;
}
