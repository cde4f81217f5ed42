/*
 * Stand-in for the WeChat open SDK (package com.tencent.mm.sdk.openapi; no registry serves it): WXWebpageObject,
 * a web page link.
 */
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
	public String webpageUrl;
}
