/*
 * Queries the current queue count for one train, seat type and station pair by GET. The URL has no
 * query, so buildQueueCountParams must run first to supply method=getQueueCount and the train
 * fields.
 */
package com.dorsabex.ticket.order.request;

/**
 * 查询排队人数
 */
public class QueueCountRequest extends BaseRequest{

    public QueueCountRequest() {
        super.setUrl("https://dynamic.12306.cn/otsweb/order/confirmPassengerAction.do");
        super.setProtocol("https");
        super.setMethod("get");
    }

    @Override
    protected void initHeaders() {
        super.initHeaders();
        headers.put("Accept", "application/json, text/javascript, */*");
        headers.put("Accept-Encoding", "utf-8");
        headers.put("Content-Type","application/x-www-form-urlencoded");
        headers.put("Referer", "https://dynamic.12306.cn/otsweb/order/confirmPassengerAction.do?method=init");
        headers.put("X-Requested-With", "XMLHttpRequest");
    }

    /**
     * The values are appended unencoded. trainCode is sent under the key "station" and fromStation
     * under "from". ticketCodes is a single string, so several codes must already be joined by the
     * caller.
     */
    public void buildQueueCountParams(String trainDate, String trainNo, String trainCode, String seatCode, String fromStation, String toStation, String ticketCodes) {
        String params = "";
        params += "method=getQueueCount";
        params += "&train_date="+trainDate;
        params += "&train_no="+trainNo;
        params += "&station="+trainCode;
        params += "&seat="+seatCode;
        params += "&from="+fromStation;
        params += "&to="+toStation;
        params += "&ticket="+ticketCodes;
        super.setParams(params);
    }
}
