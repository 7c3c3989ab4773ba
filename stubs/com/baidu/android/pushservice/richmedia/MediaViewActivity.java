package com.baidu.android.pushservice.richmedia;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Stand-in for the push SDK's rich-media viewer: shows the page given as the intent's data.
 */
public class MediaViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		if (getIntent().getData() != null) {
			webView.loadUrl(getIntent().getData().toString());
		}
	}
}
