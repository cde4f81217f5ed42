/*
 * Returns the reply's raw bytes, undecoded, in a map under passCode.
 */
package com.dorsabex.ticket.parse;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

/**
 * 获取验证码图片的解析器
 */
public class PassCodeParser extends ResponseParser {

    public static final String PASS_CODE_KEY = "passCode";

    private ByteArrayOutputStream stream;

    public PassCodeParser(ByteArrayOutputStream stream) {
        this.stream = stream;
    }

    @Override
    public HashMap parse() {
        byte[] bytes = stream.toByteArray();
        if (bytes == null) return null;

        HashMap data = new HashMap();
        // toByteArray returns a copy, so bytes written to the stream after parse are not in the
        // map.
        data.put(PASS_CODE_KEY, bytes);
        return data;
    }

}
