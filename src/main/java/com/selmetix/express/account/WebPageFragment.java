/*
 * Shows one of a fixed set of web pages in a WebView. configurePage reads the key_model argument
 * to choose the title and page address. setupWebView then prepares the view and loads that
 * address.
 */
package com.selmetix.express.account;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ScrollView;

import com.selmetix.express.R;
import com.selmetix.express.THP2PApplication;
import com.selmetix.express.fragment.BaseMainFragment;

public class WebPageFragment extends BaseMainFragment {

	private WebView webView;
	private String pageUrl;
	/**
	 * Stays 0 when there are no arguments. That matches no case, so pageUrl stays null and the
	 * title is left unchanged.
	 */
	private int pageType;
	private ScrollView scrollView;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		app = (THP2PApplication) THP2PApplication.getInstance();
		super.onActivityCreated(savedInstanceState);
		View rootView = LayoutInflater.from(
				this.getActivity()).inflate(
				R.layout.fragment_static_webview, null);
		setContentView(rootView);
		configurePage(rootView);
		setupWebView();
	}

	private void configurePage(View rootView) {
		// Lookups go through getView(); the rootView parameter is not used here.
		webView = (WebView) this.getView().findViewById(R.id.webview);
		scrollView = (ScrollView) this.getView().findViewById(R.id.root_sv);

		if (this.getArguments() != null) {
			pageType = this.getArguments().getInt("key_model");
		}

		// Values 1 to 7 each set a title and a fixed page address; any other value leaves both
		// untouched.
		switch (pageType) {
		case 1:
			titleTextView.setText("寄件须知");
			pageUrl = "https://www.courier.example/static/word/delivery_notice.html";
			break;
		case 2:
			titleTextView.setText("保险协议");
			pageUrl = "https://www.courier.example/static/word/risk_agreement.htm";
			break;
		case 3:
			titleTextView.setText("注册协议");
			pageUrl = "https://www.courier.example/static/word/userRegisterProtocol.htm";
			break;
		case 4:
			titleTextView.setText("评定规则");
			pageUrl = "https://www.courier.example/static/webStarRule";
			break;
		case 5:
			titleTextView.setText("运费时效查询");
			pageUrl = "https://www.courier.example/static/webFreight";
			break;
		case 6:
			titleTextView.setText("合作区域");
			pageUrl = "https://www.courier.example/static/webService";
			break; 
		case 7:
			titleTextView.setText("转账信息");
			pageUrl = "https://www.courier.example/static/webBankTurn";
			break;
		default:
			break;
		}

	}

	@SuppressLint("NewApi")
	private void setupWebView() {

		webView.setFocusable(true);
		webView.setFocusableInTouchMode(true);
		webView.requestFocus();
		// Cache, history and form data are cleared before loading, so each visit starts without
		// state left from earlier pages.
		webView.clearCache(true);
		webView.clearHistory();
		webView.clearFormData();
		webView.destroyDrawingCache();
		// 设置Web视图
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);// 支持js
		// Script and DOM storage are enabled while local file access is off. On API 16 and later,
		// access from file URLs is also turned off.
		webSettings.setAllowFileAccess(false); // 不允许访问本地文件
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			webSettings.setAllowUniversalAccessFromFileURLs(false);
			webSettings.setAllowFileAccessFromFileURLs(false);
		}

		webSettings.setDomStorageEnabled(true); 

		webSettings.setLoadsImagesAutomatically(true);

		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		// 加载需要显示的网页
		webView.loadUrl(pageUrl);

	}
}
