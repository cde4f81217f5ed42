/*
 * Stand-in for the WeChat open SDK (package com.tencent.mm.sdk.openapi; no registry serves it): WXTextObject, text
 * content.
 */
package com.tencent.mm.sdk.openapi;

public class WXTextObject implements WXMediaMessage.IMediaObject {
	public String text;
}
