/*
 * Primary and backup query addresses; both constants hold the same string.
 */
package com.dorsabex.ticket.constants;

public class UrlConstants {
    public static final String TICKET_QUERY_URL = "http://www.12306.cn/mormhweb/kyfw/ypcx/";

    public static final String TICKET_QUERY_BACKUP_URL = "http://www.12306.cn/mormhweb/kyfw/ypcx/";
}
