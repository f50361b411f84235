/*
 * Shows the page named by the intent's url extra in a full-screen WebView, with the title extra as
 * the activity title.
 */
package com.lanvonia.web;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle(getIntent().getStringExtra("title"));

		WebView webView = new WebView(this);
		// Without a client, followed links would leave this WebView for another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
		setContentView(webView);
	}
}
