package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's BaseReq; not the SDK itself. A request the app sends to WeChat;
 * transaction is the app's own id for it.
 */
public abstract class BaseReq {
	public String transaction;
}
