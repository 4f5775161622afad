package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the WeChat SDK's WXWebpageObject; not the SDK itself. A web page link as the
 * content of a shared message.
 */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {
	public String webpageUrl;
}
