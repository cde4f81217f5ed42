/*
 * Finds the string assigned to u_name in the page's inline script. When that string is not blank,
 * the trimmed value is wrapped in a StationRecord and stored under member_info. Otherwise the
 * returned map is empty, and parse never fills the error key.
 */
package com.dorsabex.ticket.parse;

import com.dorsabex.ticket.model.StationRecord;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 初始化会员信息解析器
 */
public class MemberInitEditParser extends HtmlParser {

    /**
     * tag
     */
	public static final String TAG5 = "ParseMemberInitEdit";
    public static final String ERROR_KEY = "error";
    public static final String MEMBER_INFO_KEY = "member_info";

	public MemberInitEditParser(ByteArrayOutputStream stream) {
		super(stream);
	}
	
	/**
	 * 返回会员信息map
     * @return map->{
     *           ["member_info" : StationRecord]
     *          }
	 */
	@Override
    public HashMap parse() {

        HashMap data = new HashMap();

        // parse member info
        String msg = document.html();
        Pattern p = Pattern.compile("var\\s+u_name\\s*=\\s*\"(.*?)\\s*\";");
        Matcher m = p.matcher(msg);
        if( m.find() ){
            String preText   = m.group(1);
            String offlineMsg = preText.trim();
            if (offlineMsg.length() > 0) {
                StationRecord info = new StationRecord();
                // Unlike LoginParser, this stores the trimmed text, so leading spaces in the
                // script value are dropped.
                info.setName(offlineMsg);
                data.put(MEMBER_INFO_KEY, info);
            }
        }
		return data;
	}


}
