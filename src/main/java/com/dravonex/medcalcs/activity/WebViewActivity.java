/*
 * Shows a web page in a WebView. The "path" extra gives the address and the "title" extra the
 * header text. The back button is wired to a WebViewBackListener.
 */
package com.dravonex.medcalcs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dravonex.medcalcs.BaseActivity;
import com.dravonex.medcalcs.R;

import unnamed.WebViewBackListener;

public class WebViewActivity extends BaseActivity {

	private ImageView backButton;
	private WebView webView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view);
		
		Intent intent = this.getIntent();
		String title = intent.getStringExtra("title");
		String urlPath = intent.getStringExtra("path");
		
		webView = (WebView) findViewById(R.id.wv_content);
		// JavaScript is off by default in a WebView, so pages that need scripts depend on this
		// line.
		webView.getSettings().setJavaScriptEnabled(true);
		// Used only for pages that declare no encoding of their own.
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.loadUrl(urlPath);
		
		backButton = (ImageView) findViewById(R.id.app_header_iv_left);
		backButton.setImageResource(R.drawable.header_back_sel);
		backButton.setVisibility(View.VISIBLE);
		
		// A missing "title" extra passes null to the header, which the base class then sets as the
		// header text.
		setHeaderTitle(title);
		
		backButton.setOnClickListener(new WebViewBackListener(this));
	}

}
