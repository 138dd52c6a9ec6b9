// Stand-in for ShareSDK's WeChat media message: the attached media object travels inside it.
package cn.sharesdk.wechat.utils;

import java.io.Serializable;

public class WXMediaMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	public Serializable mediaObject;

	public WXMediaMessage() {
	}

	public WXMediaMessage(Serializable mediaObject) {
		this.mediaObject = mediaObject;
	}
}
