/*
 * Checks that WebViewActivity titles itself and loads its page from the url and title extras of
 * the starting intent.
 */
package com.lanvonia.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

	@Test
	public void loadsTheUrlUnderTheTitle() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
				.putExtra("url", "http://portal.example/mob/videos.aspx").putExtra("title", "Videos");
		WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

		assertEquals("Videos", activity.getSupportActionBar().getTitle());
		// setContentView put the WebView as the only child of the content frame, so child 0 is the
		// WebView.
		WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// The shadow records the last URL passed to loadUrl, without any network access.
		assertEquals("http://portal.example/mob/videos.aspx", shadowOf(webView).getLastLoadedUrl());
	}
}
