/*
 * Scans a login reply page for three optional items: the text of the h1 elements, the fifth span's
 * text, and a non-blank message string assigned in an inline script. Each item is put into the map
 * only when found, so callers must test for absent keys.
 */
package com.dorsabex.ticket.parse;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.select.Elements;

/**
 * 登录解析器
 */
public class LoginParser extends HtmlParser {

    /**
     * tag
     */
	public static final String TAG4 = "ParseLogin";
    public static final String LOGIN_ERROR_KEY = "login_error";
    public static final String PASSCODE_ERROR_KEY = "passcode_Error";
    public static final String PASSENGER_NAME_KEY = "passenger_name";
    public static final String MESSAGE_KEY = "message";

	public LoginParser(ByteArrayOutputStream stream) {
		super(stream);
	}

    /**
     * @return map->{
     *          passenger_name : 乘客姓名
     *          passcode_Error : 验证码错误信息
     *          message : 页面脚本中的提示信息
     *         }
     */
	@Override
    public HashMap parse()   {

        HashMap data = new HashMap();

        // parse passenger name
        Elements h1s = select("h1");
        if( h1s != null && !h1s.isEmpty()){
            // Elements.text() joins the text of every matched h1, so several headings come back as
            // one space-separated string.
            data.put(PASSENGER_NAME_KEY, h1s.text());
            Log.i(TAG4, "name-->" + h1s.text());
        }

        // parse passcode error
        Elements spans = select("span");
        if( spans != null && !spans.isEmpty() && spans.size()>4){
            data.put(PASSCODE_ERROR_KEY, spans.get(4).text());
            Log.i(TAG4, "passcode error-->" + spans.get(4).text());
        }

        // parse offline msg
        String msg = document.html();
        // The lazy group stops before trailing spaces and the trim check rejects blank messages,
        // but the stored value keeps leading spaces: for var message = "  busy "; it stores "
        // busy".
        Pattern p = Pattern.compile("var\\s+message\\s*=\\s*\"(.*?)\\s*\";");
        Matcher m = p.matcher(msg);
        if( m.find() ){
            String preText   = m.group(1);
            String offlineMsg = preText.trim();
            if (offlineMsg.length() > 0) {
                data.put(MESSAGE_KEY, m.group(1));
                Log.i(TAG4, "errMsg-->" + m.group(1));
            }
        }
        return data;
    }


}
