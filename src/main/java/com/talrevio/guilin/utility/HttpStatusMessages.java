/*
 * Turns HTTP status codes into Chinese descriptions for display, and replaces the message for a
 * network-failure code.
 */
package com.talrevio.guilin.utility;

public class HttpStatusMessages {
	
	private static final int NOT_MODIFIED = 304;// 内容木有变化,请使用（缓存）。

	private static final int BAD_REQUEST = 400;// 请求无效

	private static final int UNAUTHORIZED = 401;// 身份验证凭据丢失或不正确

	private static final int FORBIDDEN = 403;// 请求已被拒绝

	private static final int NOT_FOUND = 404;// 请求的URI是无效的或者被请求的资源，如用户，不存在。

	private static final int NOT_ACCEPTABLE = 406;// 请求中指定的格式无效

	private static final int INTERNAL_ERROR = 500;// 请求被破坏：请稍后再试。

	private static final int BAD_GATEWAY = 502;// 服务器关闭或正在升级

	private static final int SERVICE_UNAVAILABLE = 503;// 服务不可用：请稍后再试。
	
	/**
	 * Not an HTTP status; resolveErrorMessage treats -1 as a failed network request.
	 */
	private static final int NETWORK_ERROR = -1;

	/**
	 * The result is always the code, a colon, then the description; for example, 418 falls to
	 * default and gives "418:".
	 */
	public static String describeStatus(int statusCode) {
		String describe = null;
		switch (statusCode) {

		case BAD_REQUEST:
			describe = "请求无效";
			break;
		case UNAUTHORIZED:
			describe = "身份验证凭据丢失或不正确。";
			break;
		case FORBIDDEN:
			describe = "请求已被拒绝。";
			break;
		case NOT_FOUND:
			describe = "请求的URI是无效的或者被请求的资源，如用户，不存在。";
			break;
		case NOT_ACCEPTABLE:
			describe = "请求中指定的格式无效";
			break;
		case INTERNAL_ERROR:
			describe = "请求被破坏：请稍后再试。";
			break;
		case BAD_GATEWAY:
			describe = "服务器关闭或正在升级";
			break;
		case SERVICE_UNAVAILABLE:
			describe = "服务不可用：请稍后再试。";
			break;
		// 304 leaves describe null, so string concatenation yields the code followed by ":null".
		case NOT_MODIFIED:
			break;
		default:
			describe = "";
		}

		return statusCode + ":" + describe;
	}
	
	/**
	 * Only -1 is rewritten; every other code returns errorMessage unchanged, null included.
	 */
	public static String resolveErrorMessage(int statusCode, String errorMessage) {
		switch (statusCode) {
		case NETWORK_ERROR:
			errorMessage = "网络状况不好,请检查网络";
			break;
		}
		return errorMessage;
	}

}
