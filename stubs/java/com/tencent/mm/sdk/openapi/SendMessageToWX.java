/*
 * Stand-in for the WeChat open SDK (package com.tencent.mm.sdk.openapi; no registry serves it): SendMessageToWX,
 * whose Req carries a message to share: its transaction id, the message and the scene (0 chat,
 * 1 timeline).
 */
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {

	public static class Req {
		public String transaction;
		public WXMediaMessage message;
		public int scene;
	}
}
