package com.talrevio.guilin.utility;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Buffers 3 bytes when encoding or 4 characters when decoding, and writes each full group. A
 * partial final group is written only by flushBase64 or close.
 */
public class Base64OutputStream extends FilterOutputStream {

	private boolean encode;
	private int position;
	private byte[] buffer;
	private int bufferLength;
	private int lineLength;
	private boolean breakLines;
	private byte[] b4;
	private boolean suspended;
	private int options;
	private byte[] decodeTable;

	/**
	 * Constructs a {@link Base64OutputStream} in ENCODE mode.
	 * 
	 * @param out
	 *            the <tt>OutputStream</tt> to which data will be written.
	 */
	public Base64OutputStream(OutputStream out) {
		this(out, 1);
	} // end constructor

	/**
	 * Constructs a {@link Base64OutputStream} in either ENCODE or DECODE mode.
	 * <p>
	 * Option bits:
	 * 
	 * <pre>
	 *   1: encode as data is written (otherwise decode).
	 *   8: break lines at 76 characters
	 *     (only meaningful when encoding)
	 * </pre>
	 * </p>
	 * 
	 * @param out
	 *            the <tt>OutputStream</tt> to which data will be written.
	 * @param options
	 *            Specified options.
	 */
	public Base64OutputStream(OutputStream out, int options) {
		super(out);
		this.breakLines = (options & 8) != 0;
		this.encode = (options & 1) != 0;
		this.bufferLength = encode ? 3 : 4;
		this.buffer = new byte[bufferLength];
		this.position = 0;
		this.lineLength = 0;
		this.suspended = false;
		this.b4 = new byte[4];
		this.options = options;
		this.decodeTable = Base64Codec.getDecodeTable(options);
	} // end constructor

	/**
	 * Pads the buffer without closing the stream.
	 */
	public void flushBase64() throws IOException {
		// When encoding, a partial group is written as one padded group. When decoding, leftover
		// characters throw, and position is unchanged, so close also throws before closing out.
		if (position > 0) {
			if (encode) {
				out.write(Base64Codec.encodeGroup(b4, buffer, position, options));
				position = 0;
			} else {
				throw new IOException("Base64 input not properly padded.");
			}
		} // end if: buffer partially full

	}

	/**
	 * Flushes and closes the stream.
	 */
	public void close() throws IOException {
		// 1. Ensure that pending characters are written
		flushBase64();

		// 2. Actually close the stream
		// Base class both flushes and closes.
		super.close();

		// Later writes fail after this because buffer and out are null.
		buffer = null;
		out = null;
	} // end close

	/**
	 * Suspends encoding of the stream. May be helpful if you need to embed a piece of base64-encoded data in a stream.
	 */
	public void suspendEncoding() throws IOException {
		// Flushes first so that raw bytes written while suspended never mix into a half-filled
		// group. In decode mode this throws if a group is incomplete.
		flushBase64();
		this.suspended = true;
	} // end suspendEncoding

	/**
	 * Resumes encoding of the stream. May be helpful if you need to embed a piece of base64-encoded data in a stream.
	 */
	public void resumeEncoding() {
		this.suspended = false;
	} // end resumeEncoding

	/**
	 * Calls {@link #write(int)} repeatedly until <var>len</var> bytes are written.
	 * 
	 * @param theBytes
	 *            array from which to read bytes
	 * @param off
	 *            offset for array
	 * @param len
	 *            number of bytes to write
	 */
	public void write(byte[] theBytes, int off, int len) throws IOException {
		// Encoding suspended?
		if (suspended) {

			// Suspended bytes pass through unbuffered and do not count toward lineLength.
			this.out.write(theBytes, off, len);
		} // end if: supsended

		else {
			for (int i = 0; i < len; i++) {
				write(theBytes[off + i]);
			} // end for: each byte written
		}

	} // end write

	/**
	 * Writes the byte to the output stream after converting to/from Base64 notation. When encoding, bytes are buffered three at a time before the output stream
	 * actually gets a write() call. When decoding, bytes are buffered four at a time.
	 * 
	 * @param theByte
	 *            the byte to write
	 */
	public void write(int theByte) throws IOException {
		// Encoding suspended?
		if (suspended) {

			this.out.write(theByte);
		} // end if: supsended

		else if (encode) {
			buffer[position++] = (byte) theByte;
			if (position >= bufferLength) {
				out.write(Base64Codec.encodeGroup(b4, buffer, bufferLength, options));
				lineLength += 4;
				// 76 characters is 19 groups of 4. Groups written by flushBase64 are not counted.
				if (breakLines && lineLength >= 76) {
					out.write('\n');
					lineLength = 0;
				} // end if: end of line
				position = 0;
			} // end if: enough to output
		} else if (decodeTable[theByte & 0x7f] > -5) {
			buffer[position++] = (byte) theByte;
			if (position >= bufferLength) {
				// decode4to3 reports how many bytes to write, at most 3, and b4 is reused as the
				// output scratch.
				int len = Base64Codec.decode4to3(buffer, 0, b4, 0, options);
				out.write(b4, 0, len);
				position = 0;
			} // end if: enough to output
		} // end else: not white space either
		else if (decodeTable[theByte & 0x7f] != -5) {
			throw new IOException("Invalid character in Base64 data.");
		} // end else: not white space either

	} // end write

}
