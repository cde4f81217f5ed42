/*
 * Returns the whole decoded page, unparsed, under query_result after echoing it to standard
 * output; the Jsoup tree built by HtmlParser is not consulted.
 */
package com.dorsabex.ticket.parse;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

/**
 * 支付网关接口解析器
 */
public class PayGateParser extends HtmlParser {

    public static final String QUERY_RESULT_KEY = "query_result";

	private static final String TAG6 = "ParsePayGate";

	public PayGateParser(ByteArrayOutputStream stream) {
		super(stream);
	}

	@Override
	public HashMap parse() {
        HashMap data = new HashMap();

        System.out.println(html);
        data.put(QUERY_RESULT_KEY, html);
        return data;
	}

}
