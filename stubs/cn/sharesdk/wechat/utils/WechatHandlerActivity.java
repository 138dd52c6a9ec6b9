// Stand-in for ShareSDK's WeChat callback activity. WeChat is not present here, so a request
// arrives as the starting Intent: EXTRA_REQUEST is REQUEST_GET_MESSAGE (the default) or
// REQUEST_SHOW_MESSAGE, and EXTRA_MESSAGE the WXMediaMessage (may be absent). The matching
// callback runs and the activity finishes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

	public static final String EXTRA_REQUEST = "wechat_request";
	public static final String EXTRA_MESSAGE = "wechat_message";
	public static final String REQUEST_GET_MESSAGE = "getMessage";
	public static final String REQUEST_SHOW_MESSAGE = "showMessage";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handle(getIntent());
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		handle(intent);
		finish();
	}

	private void handle(Intent intent) {
		if (intent == null) {
			return;
		}
		WXMediaMessage message = (WXMediaMessage) intent.getSerializableExtra(EXTRA_MESSAGE);
		if (REQUEST_SHOW_MESSAGE.equals(intent.getStringExtra(EXTRA_REQUEST))) {
			onShowMessageFromWXReq(message);
		} else {
			onGetMessageFromWXReq(message);
		}
	}

	/** WeChat asks the app for content. */
	public void onGetMessageFromWXReq(WXMediaMessage message) {
	}

	/** WeChat hands the app a message to show. */
	public void onShowMessageFromWXReq(WXMediaMessage message) {
	}
}
