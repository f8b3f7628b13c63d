/*
 * Shows the results of a web search for the term passed in the launching intent inside an embedded
 * WebView. onCreate reads the term, encodes it into the search URL and starts loading. Two
 * callbacks then stay active: a Chrome client mirrors load progress into the window progress bar
 * and title, and a view client keeps link taps inside the same WebView and toasts load errors.
 * Back presses walk the WebView history before leaving the activity.
 */
package com.belvelin.ayobelajarislam;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class CariActivity extends Activity {
	private WebView wvCari;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_PROGRESS);   
		setContentView(R.layout.activity_cari);
		getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);
		setTitle(Html.fromHtml("<font color=\"white\">portal.example</font>"));
		
		
		ActionBar actionBar = getActionBar();   
		setTitle(Html.fromHtml("<font color=\"white\">portal.example</font>"));
		actionBar.setSubtitle(Html.fromHtml("<font color=\"white\"> Cari Artikel Islam </font>"));
		
		// Expects the launching intent to carry a "cari" string extra, as CariNativeActivity
		// supplies.
		String cari = getIntent().getExtras().getString("cari");
		wvCari = (WebView) findViewById(R.id.wvCariArtikel);
		wvCari.setBackgroundColor(Color.TRANSPARENT);
		wvCari.setWebChromeClient(new WebChromeClient());
		wvCari.getSettings().setSupportZoom(true);
		wvCari.getSettings().setBuiltInZoomControls(true);
		wvCari.getSettings().setJavaScriptEnabled(true);
		// Uri.encode escapes the term so spaces or '&' don't break the query parameter, e.g.
		// "shalat jumat" becomes "shalat%20jumat".
		wvCari.loadUrl("http://yufid.com/result/?search="+Uri.encode(cari));
	    final Activity activity = this;
	    // This client replaces the plain one set above, so progress callbacks now reach the title
	    // and progress bar.
	    wvCari.setWebChromeClient(new WebChromeClient() {
			
			@SuppressWarnings("deprecation")
			@Override
			public void onProgressChanged(WebView view, int progress) {
				activity.setTitle(Html.fromHtml("<font color=\"white\">Loading......</font>"));
				// WebView reports 0–100 while the window bar expects 0–10000, so 45 becomes 4500.
				activity.setProgress(progress * 100);
				if(progress == 100)
				activity.setTitle(Html.fromHtml("<font color=\"white\">portal.example</font>"));
			}
		});
	    wvCari.setWebViewClient(new WebViewClient() {
	    	
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				Toast.makeText(activity, "Error " + description, Toast.LENGTH_SHORT).show();
				
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps followed links inside this WebView
				// instead of opening another app.
				view.loadUrl(url);
				return true;
			}
		});
		
	}
	@Override
	public void onBackPressed() {
		// Back first steps through pages visited in the WebView; the activity closes only once
		// there is no history left.
		if(wvCari.canGoBack())
		wvCari.goBack();
		else
		super.onBackPressed();
	}

}
