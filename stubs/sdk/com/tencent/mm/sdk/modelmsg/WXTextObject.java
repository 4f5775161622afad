package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the WeChat SDK's WXTextObject; not the SDK itself. Text content of a shared message.
 */
public class WXTextObject implements WXMediaMessage.IMediaObject {
	public String text;

	public WXTextObject(String text) {
		this.text = text;
	}
}
