/*
 * Posts a JSON string to one server address over a single shared HTTP client and turns the reply
 * into a string the caller can branch on. send passes the fixed url to post. post attaches device
 * and session headers through addHeaders, executes the request and saves any returned JSESSIONID
 * header into the application object. It then maps the outcome: the body on 200, a
 * "sessionTimeOutException" marker on 401, a "requestTimeOutException" marker on a connect or read
 * timeout, and null otherwise. The session id saved here is sent back on the next call, so each
 * call depends on the replies that finished before it.
 */
package com.selmetix.express.request;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.seaway.android.java.toolkit.SWVerificationUtil;
import com.selmetix.express.THP2PApplication;

import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

/**
 * 发送http请求
 * 
 * <br/>
 */
@SuppressLint("SimpleDateFormat")
public class HttpSender {

	/**
	 * Built once in the static block and shared by every HttpSender instance, so the timeouts set
	 * there apply to all requests.
	 */
	private static DefaultHttpClient client;
	/**
	 * Read from the system property express.server.url, with the built-in default used when the
	 * property is unset.
	 */
	private String url = System.getProperty("express.server.url", "http://api.example/clientInterface.do");
	static {
		client = new DefaultHttpClient(new BasicHttpParams());
		int commonTimeout = 30;
		int dataTimeout = 30;
		// Both timeouts are in milliseconds, so 30 seconds becomes 30000, once for connection
		// setup and once for waiting on data.
		client.getParams().setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, commonTimeout * 1000);
		client.getParams().setIntParameter(CoreConnectionPNames.SO_TIMEOUT, dataTimeout * 1000);
	}
	
	public HttpSender() {
		
	}

	private DefaultHttpClient getClient() {
		return client;
	}

	private String post(String url, String json,Context context) {
		THP2PApplication app = (THP2PApplication) THP2PApplication.getInstance();

		String result = null;
		DefaultHttpClient client = getClient();
		HttpPost post = new HttpPost(url);
		try {
			StringEntity entity = new StringEntity(json, "UTF-8");
			entity.setContentEncoding("utf-8");
			entity.setContentType("application/json");
			post.setEntity(entity);
			addHeaders(post);
			HttpResponse response = client.execute(post);
			Header[] headers = response.getAllHeaders();
			// Stays empty unless a reply header is named exactly JSESSIONID; the name match is
			// case-sensitive.
			String sessionId = "";
			for(Header header : headers) {
				if (header.getName().equals("JSESSIONID")) {
					sessionId = header.getValue();
					Log.e("TAG", "get JSESSIONID");
					break;//for
				}

			}
			
			if(!SWVerificationUtil.isEmpty(sessionId)) {
				// The stored id is replaced only when none is stored or it differs, so an
				// unchanged id leaves the application state as it was.
				if(SWVerificationUtil.isEmpty(app.getSessionId()) || app.getSessionId().length() < 1 || !app.getSessionId().equals(sessionId)) {
					app.setSessionId(sessionId);
				}
			}

			if (response.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(response.getEntity(), "utf-8");
			} else if (response.getStatusLine().getStatusCode() == 401) {
				// The body is consumed without being read so the shared client can release the
				// connection; only 200 yields content.
				response.getEntity().consumeContent();
				result = "sessionTimeOutException";
			} else {
				response.getEntity().consumeContent();
			}
		} catch (ConnectTimeoutException | SocketTimeoutException e) {
			e.printStackTrace();
			result = "requestTimeOutException";
		} catch (Exception ex) {
			result = null;
			ex.printStackTrace();
		}
		return result;
	}

	private void addHeaders(HttpPost post) {
		THP2PApplication app = (THP2PApplication) THP2PApplication.getInstance();
		post.addHeader("JSESSIONID", app.getSessionId());
		post.addHeader("provider", app.getDeviceInfo().provider);
		post.addHeader("screenheight", app.getDeviceInfo().screenHeight);  //高
		post.addHeader("ScreenWidth", app.getDeviceInfo().screenWidth);  //宽
		post.addHeader("ostype", app.getDeviceInfo().osType);
		post.addHeader("osversion", app.getDeviceInfo().osVersion);
		// The same session id goes out both as a plain header and as a cookie.
		post.addHeader("Cookie", "JSESSIONID="+app.getSessionId());

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

		post.addHeader("Content-Type", "application/json");
		// Fourteen digits from year down to second, formatted in the device's default time zone.
		post.addHeader("clientdate", dateFormat.format(new Date(System.currentTimeMillis())));
	}

	/**
	 * 向接口地址发送json请求
	 */
	public String send(String json,Context context) {
		return post(url, json,context);
	}

}
