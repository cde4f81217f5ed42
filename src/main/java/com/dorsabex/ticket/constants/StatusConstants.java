/*
 * Two integer status flags: off is 0 and on is 1.
 */
package com.dorsabex.ticket.constants;

public class StatusConstants {
    public static final int STATUS_OFF = 0x00;
    public static final int STATUS_ON = 0x01;
}
