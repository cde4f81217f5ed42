/*
 * A checked exception that can carry an optional numeric error code or an optional string tag,
 * besides the message and cause. Each constructor sets at most one of the two.
 */
package com.talrevio.guilin.utility;

/**
 * 带异常代码的异常类
 */
@SuppressWarnings("serial")
public class CodedException extends Exception {

	private static final long SERIAL_VERSION = -2623309261327598087L;

	private String errorTag;

	/**
	 * Stays -1 for every constructor that takes no errorCode argument.
	 */
	private int errorCode = -1;

	public int getErrorCode() {
		return errorCode;
	}

	public CodedException(String message) {
		super(message);
	}

	public CodedException(Exception ex) {
		super(ex);
	}

	public CodedException(String message, Exception ex) {
		super(message, ex);
	}

	public CodedException(String message, int errorCode) {
		super(message);
		this.errorCode = errorCode;
	}

	public CodedException(String message, Exception ex, int errorCode) {
		super(message, ex);
		this.errorCode = errorCode;
	}

	/**
	 * With two strings, the first is the tag and the second is the message.
	 */
	public CodedException(String errorTag, String message) {
		super(message);
		this.errorTag = errorTag;
	}

	public CodedException(String errorTag, String message, Exception ex) {
		super(message, ex);
		this.errorTag = errorTag;
	}

	public String getErrorTag() {
		return errorTag;
	}

	/**
	 * The tag can still be changed after construction; the code cannot.
	 */
	public void setErrorTag(String errorTag) {
		this.errorTag = errorTag;
	}

}
