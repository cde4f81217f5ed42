/*
 * Extracts the values of the first inputs named trandata and mersignmsg from an HTML page and
 * returns them under tran_data and sign_msg.
 */
package com.dorsabex.ticket.parse;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import org.jsoup.select.Elements;

/**
 * 后继支付接口解析器
 */
public class LaterEpayParser extends HtmlParser {

    public static final String TRAN_DATA_KEY = "tran_data";
    public static final String SIGN_MSG_KEY = "sign_msg";

    /**
     * tag
     */
	private static final String TAG3 = "ParseLaterEpay";

	public LaterEpayParser(ByteArrayOutputStream stream) {
		super(stream);
	}

	@Override
	public HashMap parse() {
        System.out.println(html);
        HashMap data = new HashMap();

        // Both keys are always put; an input missing from the page leaves its value as the empty
        // string rather than omitting the key.
        String tranData = "";
        Elements editTran = select("input[name=trandata]");
        if(editTran != null && !editTran.isEmpty())
            tranData = editTran.get(0).val();

        String signMsg  = "";
        Elements editSign  = select("input[name=mersignmsg]");
        if(editSign != null && !editSign.isEmpty())
            signMsg = editSign.get(0).val();

        data.put(TRAN_DATA_KEY, tranData);
        data.put(SIGN_MSG_KEY, signMsg);
		return data;
	}
}
