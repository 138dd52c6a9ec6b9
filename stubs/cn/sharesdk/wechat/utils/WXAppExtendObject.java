// Stand-in for ShareSDK's WeChat app-extend media object: extInfo is the app's own data.
package cn.sharesdk.wechat.utils;

import java.io.Serializable;

public class WXAppExtendObject implements Serializable {

	private static final long serialVersionUID = 1L;

	public String extInfo;

	public WXAppExtendObject() {
	}

	public WXAppExtendObject(String extInfo) {
		this.extInfo = extInfo;
	}
}
