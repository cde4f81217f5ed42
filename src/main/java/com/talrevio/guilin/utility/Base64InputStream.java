package com.talrevio.guilin.utility;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads from in and yields Base64 text when encoding or raw bytes when decoding, one group at a
 * time. position -1 means the group buffer is spent and the next read refills it.
 */
public class Base64InputStream extends FilterInputStream {

	private boolean encode;
	private int position;
	private byte[] buffer;
	private int bufferLength;
	private int numSigBytes;
	private int lineLength;
	private boolean breakLines;
	private int options;
	private byte[] decodeTable;

	/**
	 * Constructs a {@link Base64InputStream} in DECODE mode.
	 * 
	 * @param in
	 *            the <tt>InputStream</tt> from which to read data.
	 */
	public Base64InputStream(InputStream in) {
		this(in, 0);
	} // end constructor

	/**
	 * Constructs a {@link Base64InputStream} in either ENCODE or DECODE mode.
	 * <p>
	 * Option bits:
	 * 
	 * <pre>
	 *   1: encode as data is read (otherwise decode).
	 *   8: break lines at 76 characters
	 *     (only meaningful when encoding)
	 * </pre>
	 * </p>
	 * 
	 * @param in
	 *            the <tt>InputStream</tt> from which to read data.
	 * @param options
	 *            Specified options
	 */
	public Base64InputStream(InputStream in, int options) {
		super(in);
		this.options = options; // Record for later
		this.breakLines = (options & 8) > 0;
		this.encode = (options & 1) > 0;
		// Encoding turns 3 input bytes into 4 characters, and decoding turns 4 characters into up
		// to 3 bytes, so the buffer holds one output group.
		this.bufferLength = encode ? 4 : 3;
		this.buffer = new byte[bufferLength];
		this.position = -1;
		this.lineLength = 0;
		this.decodeTable = Base64Codec.getDecodeTable(options);
	} // end constructor

	/**
	 * Reads enough of the input stream to convert to/from Base64 and returns the next byte.
	 * 
	 * @return next byte
	 */
	public int read() throws IOException {

		if (position < 0) {
			if (encode) {
				byte[] b3 = new byte[3];
				int numBinaryBytes = 0;
				for (int index = 0; index < 3; index++) {
					int currentByte = in.read();
					// end of stream
					if (currentByte >= 0) {
						b3[index] = (byte) currentByte;
						numBinaryBytes++;
					} else {
						break;
					}
				}

				// Was this the end of stream?
				if (numBinaryBytes > 0) {
					Base64Codec.encode3to4(b3, 0, numBinaryBytes, buffer, 0, options);
					position = 0;
					// Encoding always yields 4 characters, even for a short final group of 1 or 2
					// bytes.
					numSigBytes = 4;
				} else {
					return -1;
				}
			} else {
				byte[] b4 = new byte[4];
				int index = 0;
				for (index = 0; index < 4; index++) {
					int currentByte = 0;
					// Skip white space.
					do {
						currentByte = in.read();
					} while (currentByte >= 0 && decodeTable[currentByte & 0x7f] <= -5);
					if (currentByte < 0) {
						break;
					}
					b4[index] = (byte) currentByte;
				} // end for: each needed input byte

				// A full group decodes. End of input before the first character is a clean end,
				// and 1 to 3 characters before the end is an error.
				if (index == 4) {
					numSigBytes = Base64Codec.decode4to3(b4, 0, buffer, 0, options);
					position = 0;
				}
				// Must have broken out from above.
				else if (index == 0) {
					return -1;
				}
				// Only a partial grouping was added.
				else {
					throw new IOException("Improperly padded Base64 input.");
				}

			}
		}

		if (position < 0) {
			throw new IOException("Error in Base64 code reading stream.");
		} else if (position >= numSigBytes) {
			return -1;
		} else if (encode && breakLines && lineLength >= 76) {
			lineLength = 0;
			return '\n';
		} else {
			lineLength++;

			int b = buffer[position++];
			// After a decoded group of fewer than 3 bytes, position stops at numSigBytes, so every
			// later read returns -1 even if input remains.
			if (position >= bufferLength) {
				position = -1;
			}
			return b & 0xFF;
		}

	} // end read

	/**
	 * Returns -1 only when the very first byte is end of stream; otherwise it returns the count
	 * copied. len 0 returns 0.
	 */
	public int read(byte[] dest, int off, int len) throws IOException {
		int i;
		int b;
		for (i = 0; i < len; i++) {
			b = read();
			if (b >= 0) {
				dest[off + i] = (byte) b;
			} else if (i == 0) {
				return -1;
			} else {
				break;
			}
		}

		return i;
	}
}
