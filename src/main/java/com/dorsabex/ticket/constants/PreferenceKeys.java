/*
 * Names used with SharedPreferences: PREFERENCES_NAME is the file the services open, COOKIE,
 * TRUE_NAME, USERNAME and PASSWORD are keys in it, and SEARCH_HISTORY is a prefix to which an
 * index from 0 to 4 is appended.
 */
package com.dorsabex.ticket.constants;

public class PreferenceKeys {
    public static final String PREFERENCES_NAME = "shared_preferences_dorsabex_ticket";
    public static final String COOKIE = "cookie";

    public static final String TICKET_PREFERENCES = "ticket_preferences";

    public static final String SESSION_ID_COOKIE = "JSESSIONID";
    public static final String LB_COOKIE = "BIGipServerotsweb";
    public static final String TRUE_NAME = "true_name";
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";

    public static final String SEARCH_HISTORY = "search_history";
}
