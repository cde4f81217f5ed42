/*
 * Writes the bytes through a Base64OutputStream into an in-memory buffer sized about 4/3 of the
 * input, and returns the buffer as a string. An IOException is logged, and whatever was written is
 * still returned.
 */
package com.talrevio.guilin.utility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Encodes bytes (an image file, a compressed bitmap) as one line of Base64 text for the server.
 */
public class Base64Encoder {

	public String encode(byte[] data) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length * 4 / 3 + 4);
		Base64OutputStream out = new Base64OutputStream(bos);
		try {
			out.write(data, 0, data.length);
			out.close();
		} catch (IOException e) {
			AppLogger.errorWithException("Base64Encoder encode error", e);
		}
		return new String(bos.toByteArray());
	}
}
